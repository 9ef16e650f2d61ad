package com.bravefen.minstrel.discover.ui

import com.bravefen.minstrel.models.LidarrSearchResultRef

/** Invokes [onRequest] with the result [row]; remembered per row in the results list. */
internal class RequestRowAction(
    private val onRequest: (LidarrSearchResultRef) -> Unit,
    private val row: LidarrSearchResultRef,
) : () -> Unit {
    /**
     * The row is fixed at construction, so a different row needs a new action.
     */
    override fun invoke() {
        onRequest(row)
    }
}
