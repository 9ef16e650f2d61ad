/*
 * Pairs one album with its list of tracks in one value.
 */
package com.bravefen.minstrel.models

data class AlbumDetailRef(val album: AlbumRef, val tracks: List<TrackRef>)
