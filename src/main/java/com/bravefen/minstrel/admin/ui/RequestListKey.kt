/*
 * Maps a list index to the stable key of the request at that index.
 */
package com.bravefen.minstrel.admin.ui

import com.bravefen.minstrel.models.RequestRef

internal class RequestListKey(
    private val key: (RequestRef) -> Any,
    private val items: List<RequestRef>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
