/*
 * Maps a list index to the key that key gives the result at that index.
 */
package com.bravefen.minstrel.discover.ui

import com.bravefen.minstrel.models.LidarrSearchResultRef

internal class ResultsListKey(
    private val key: (LidarrSearchResultRef) -> Any,
    private val items: List<LidarrSearchResultRef>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
