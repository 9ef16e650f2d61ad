/*
 * No-argument action that passes the stored track's id to the unlike callback.
 */
package com.bravefen.minstrel.likes.ui

import com.bravefen.minstrel.models.TrackRef

internal class UnlikeClickAction(
    private val onUnlike: (String) -> Unit,
    private val track: TrackRef
) : () -> Unit {
    override fun invoke() {
        onUnlike(track.id)
    }
}
