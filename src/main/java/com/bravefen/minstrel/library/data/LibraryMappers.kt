/*
 * Converts library data between three shapes: server wire models, cached database entities and
 * domain refs. Wire-to-entity keeps only the identifying and sorting fields, and track durations
 * change from seconds to milliseconds. Entity-to-domain takes the denormalised names back as
 * caller-supplied parameters, which default to empty strings, and converts durations back to
 * seconds. Wire-to-domain copies server-supplied fields straight through.
 */
package com.bravefen.minstrel.library.data

import com.bravefen.minstrel.cache.db.entities.CachedAlbumEntity
import com.bravefen.minstrel.cache.db.entities.CachedArtistEntity
import com.bravefen.minstrel.cache.db.entities.CachedTrackEntity
import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.models.ArtistRef
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.models.wire.AlbumDetailWire
import com.bravefen.minstrel.models.wire.AlbumWire
import com.bravefen.minstrel.models.wire.ArtistDetailWire
import com.bravefen.minstrel.models.wire.ArtistWire
import com.bravefen.minstrel.models.wire.TrackWire
import com.bravefen.minstrel.shared.millisToSeconds
import com.bravefen.minstrel.shared.secondsToMillis

/* ---------------------------------------------------------------
 * Wire → entity
 * --------------------------------------------------------------- */

public fun ArtistWire.toEntity(): CachedArtistEntity =
    CachedArtistEntity(id = id, name = name, sortName = sortName)

/**
 * Stores only id, artistId, title and sortTitle, so a domain album rebuilt from this entity has no
 * year, track count, duration or cover URL.
 */
public fun AlbumWire.toEntity(): CachedAlbumEntity =
    CachedAlbumEntity(id = id, artistId = artistId, title = title, sortTitle = sortTitle)

public fun TrackWire.toEntity(): CachedTrackEntity =
    CachedTrackEntity(
        id = id, albumId = albumId, artistId = artistId, title = title,
        durationMs = durationSec.secondsToMillis(),
        trackNumber = trackNumber, discNumber = discNumber,
    )

/**
 * Keeps the same three fields as ArtistWire.toEntity, so detail and list responses produce
 * entities of the same shape.
 */
public fun ArtistDetailWire.toArtistEntity(): CachedArtistEntity =
    CachedArtistEntity(id = id, name = name, sortName = sortName)

/** [AlbumWire]-style entity for an album detail. */
public fun AlbumDetailWire.toAlbumEntity(): CachedAlbumEntity =
    CachedAlbumEntity(id = id, artistId = artistId, title = title, sortTitle = sortTitle)

/* ---------------------------------------------------------------
 * Entity → domain
 * --------------------------------------------------------------- */

public fun CachedArtistEntity.toDomain(coverAlbumId: String = ""): ArtistRef = ArtistRef(
    id = id,
    name = name,
    sortName = sortName,
    coverAlbumId = coverAlbumId,
)

/**
 * The entity has no artist name, so callers must look it up and pass it in, or the empty default
 * is used.
 */
public fun CachedAlbumEntity.toDomain(artistName: String = ""): AlbumRef = AlbumRef(
    id = id,
    title = title,
    artistId = artistId,
    sortTitle = sortTitle,
    artistName = artistName,
)

/**
 * The stream URL is rebuilt from the id as a relative path rather than stored, and the entity's
 * missing flag becomes unavailable.
 */
public fun CachedTrackEntity.toDomain(
    albumTitle: String = "",
    artistName: String = "",
): TrackRef = TrackRef(
    id = id,
    title = title,
    albumId = albumId,
    artistId = artistId,
    trackNumber = trackNumber,
    discNumber = discNumber,
    durationSec = durationMs.millisToSeconds(),
    streamUrl = "/api/tracks/$id/stream",
    albumTitle = albumTitle,
    artistName = artistName,
    unavailable = missing,
)

/* ---------------------------------------------------------------
 * Wire → domain (pass-through; carries server-supplied denormalised
 * fields).
 * --------------------------------------------------------------- */

public fun TrackWire.toDomain(): TrackRef = TrackRef(
    id = id,
    title = title,
    albumId = albumId,
    artistId = artistId,
    trackNumber = trackNumber,
    discNumber = discNumber,
    durationSec = durationSec,
    streamUrl = streamUrl,
    albumTitle = albumTitle,
    artistName = artistName,
    unavailable = unavailable,
)

/**
 * Carries albumCount and coverUrl, which the entity path cannot supply, but sets no coverAlbumId,
 * which only the entity path fills.
 */
public fun ArtistWire.toDomain(): ArtistRef = ArtistRef(
    id = id,
    name = name,
    sortName = sortName,
    albumCount = albumCount,
    coverUrl = coverUrl,
)

/**
 * Passes durationSec through unchanged in seconds and takes year, trackCount and coverUrl only
 * from the server response.
 */
public fun AlbumWire.toDomain(): AlbumRef = AlbumRef(
    id = id,
    title = title,
    artistId = artistId,
    sortTitle = sortTitle,
    artistName = artistName,
    year = year,
    trackCount = trackCount,
    durationSec = durationSec,
    coverUrl = coverUrl,
)
