package com.bravefen.minstrel.cache.sync

import com.bravefen.minstrel.cache.db.entities.CachedAlbumEntity
import com.bravefen.minstrel.cache.db.entities.CachedArtistEntity
import com.bravefen.minstrel.cache.db.entities.CachedTrackEntity
import com.bravefen.minstrel.models.wire.SyncAlbumWire
import com.bravefen.minstrel.models.wire.SyncArtistWire
import com.bravefen.minstrel.models.wire.SyncTrackWire

// Wire → cache entity mappers; the trailing entity field keeps its default.

private fun SyncArtistWire.toEntity() = CachedArtistEntity(
    id = id,
    name = name,
    sortName = sortName,
    mbid = mbid,
    artistThumbPath = artistThumbPath,
    artistFanartPath = artistFanartPath,
)

/**
 * Fields are passed by name, so the mapping does not depend on the entity's parameter order.
 */
private fun SyncAlbumWire.toEntity() = CachedAlbumEntity(
    id = id,
    artistId = artistId,
    title = title,
    sortTitle = sortTitle,
    releaseDate = releaseDate,
    coverArtPath = coverArtPath,
    mbid = mbid,
)

/**
 * The wire's `missing` flag is stored as sent, so the sync decides whether a cached track is
 * marked missing.
 */
private fun SyncTrackWire.toEntity() = CachedTrackEntity(
    id = id,
    albumId = albumId,
    artistId = artistId,
    title = title,
    durationMs = durationMs,
    trackNumber = trackNumber,
    discNumber = discNumber,
    filePath = filePath,
    fileFormat = fileFormat,
    genre = genre,
    missing = missing,
)
