/*
 * No-argument action that passes its stored list index to the track callback.
 */
package com.bravefen.minstrel.likes.ui

internal class TrackClickAction(
    private val onTrackClick: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onTrackClick(index)
    }
}
