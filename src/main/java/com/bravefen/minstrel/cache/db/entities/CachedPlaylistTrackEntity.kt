/*
 * Room row linking a playlist to one of its tracks; the composite key stores each pair once.
 */
package com.bravefen.minstrel.cache.db.entities

import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "cached_playlist_tracks",
    primaryKeys = ["playlistId", "trackId"],
    indices = [Index("playlistId")],
)
data class CachedPlaylistTrackEntity(
    val playlistId: String,
    val trackId: String,
    val position: Int = 0,
)
