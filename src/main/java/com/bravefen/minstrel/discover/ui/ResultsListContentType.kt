/*
 * Maps a list index to the content type that contentType gives the result at that index.
 */
package com.bravefen.minstrel.discover.ui

import com.bravefen.minstrel.models.LidarrSearchResultRef

internal class ResultsListContentType(
    private val contentType: (LidarrSearchResultRef) -> Any?,
    private val items: List<LidarrSearchResultRef>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
