/*
 * Maps a list index to the content type of the request at that index.
 */
package com.bravefen.minstrel.admin.ui

import com.bravefen.minstrel.models.RequestRef

internal class RequestListContentType(
    private val contentType: (RequestRef) -> Any?,
    private val items: List<RequestRef>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
