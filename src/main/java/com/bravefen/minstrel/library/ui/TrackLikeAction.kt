/*
 * Binds one track to a like-toggle callback, which gets the track's id when invoked with no
 * arguments.
 */
package com.bravefen.minstrel.library.ui

import com.bravefen.minstrel.models.TrackRef

class TrackLikeAction(private val onToggleTrackLike: (String) -> Unit, private val track: TrackRef) :
    () -> Unit {
    override fun invoke(): Unit = onToggleTrackLike(track.id)
}
