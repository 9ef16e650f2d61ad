/*
 * Binds one track to a click callback, which gets the track's id when invoked with no arguments.
 */
package com.bravefen.minstrel.library.ui

import com.bravefen.minstrel.models.TrackRef

class TrackClickAction(private val onTrackClick: (String) -> Unit, private val track: TrackRef) :
    () -> Unit {
    override fun invoke(): Unit = onTrackClick(track.id)
}
