/*
 * Holds a list of tracks and the index to start playing from.
 */
package com.bravefen.minstrel.player

import com.bravefen.minstrel.models.TrackRef

data class PlayableQueue(
    val tracks: List<TrackRef>,
    val initialIndex: Int,
)
