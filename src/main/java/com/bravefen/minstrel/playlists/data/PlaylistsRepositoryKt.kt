package com.bravefen.minstrel.playlists.data

import com.bravefen.minstrel.cache.db.dao.PlaylistCachedCount
import com.bravefen.minstrel.cache.db.entities.CachedPlaylistEntity
import com.bravefen.minstrel.models.PlaylistRef
import com.bravefen.minstrel.models.PlaylistTrackRef
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.models.wire.PlaylistDetailWire
import com.bravefen.minstrel.models.wire.PlaylistTrackWire
import com.bravefen.minstrel.models.wire.PlaylistWire
import com.bravefen.minstrel.shared.resolveServerUrl

/** Convert domain tracks to player queue entries, dropping unavailable tracks and ones without a stream URL. */
fun List<PlaylistTrackRef>.toPlayableTrackRefs(): List<TrackRef> =
    this
        .filter { it.isAvailable && !it.streamUrl.isNullOrEmpty() }
        .map {
            // The filter above guarantees a non-empty streamUrl, so its orEmpty only satisfies the
            // type. Null ids still become empty strings.
            TrackRef(
                id = it.trackId.orEmpty(),
                title = it.title,
                albumId = it.albumId.orEmpty(),
                artistId = it.artistId.orEmpty(),
                albumTitle = it.albumTitle,
                artistName = it.artistName,
                durationSec = it.durationSec,
                streamUrl = it.streamUrl.orEmpty(),
            )
        }

/**
 * Merge the cached playlist catalog with the per-playlist cached-track counts
 * into [PlaylistRef]s, marking each playlist whose tracks are all cached.
 */
fun mergePlaylistsWithCache(
    rows: List<CachedPlaylistEntity>,
    counts: List<PlaylistCachedCount>,
): List<PlaylistRef> {
    // If counts repeat a playlistId, the last entry wins.
    val countByPlaylist = counts.associate { it.playlistId to it.cachedCount }
    // Yields one PlaylistRef per cached row, in row order. A playlist missing from counts counts
    // as having zero cached tracks.
    return rows.map { entity ->
        val cached = countByPlaylist[entity.id] ?: 0
        // With trackCount 10, 10 cached tracks means fully cached and 7 does not.
        entity.toDomain()
            // Fully cached when there is at least one track and every one is on
            // disk. An empty playlist is never "cached".
            .copy(fullyCached = entity.trackCount > 0 && cached >= entity.trackCount)
    }
}

/**
 * Cached rows carry no owner username, so ownerUsername keeps PlaylistRef's default. A cover path
 * that resolves to null becomes an empty coverUrl.
 */
internal fun CachedPlaylistEntity.toDomain(): PlaylistRef = PlaylistRef(
    id = id,
    userId = userId,
    name = name,
    description = description,
    isPublic = isPublic,
    systemVariant = systemVariant,
    trackCount = trackCount,
    coverUrl = resolveServerUrl(coverPath).orEmpty(),
)

/**
 * Map a wire playlist row to its Room cache projection.
 */
internal fun PlaylistWire.toEntity(): CachedPlaylistEntity = CachedPlaylistEntity(
    id = id,
    userId = userId,
    name = name,
    description = description,
    isPublic = isPublic,
    coverPath = coverUrl.ifEmpty { null },
    trackCount = trackCount,
    systemVariant = systemVariant,
)

/**
 * Map a playlist detail to its Room cache projection.
 */
internal fun PlaylistDetailWire.toPlaylistEntity(): CachedPlaylistEntity = CachedPlaylistEntity(
    id = id,
    userId = userId,
    name = name,
    description = description,
    isPublic = isPublic,
    coverPath = coverUrl.ifEmpty { null },
    trackCount = trackCount,
    systemVariant = systemVariant,
)

/** Map a playlist detail envelope to the lightweight [PlaylistRef]. */
internal fun PlaylistDetailWire.toPlaylistRef(): PlaylistRef = PlaylistRef(
    id = id,
    userId = userId,
    name = name,
    description = description,
    isPublic = isPublic,
    systemVariant = systemVariant,
    trackCount = trackCount,
    coverUrl = resolveServerUrl(coverUrl).orEmpty(),
    ownerUsername = ownerUsername,
)

internal fun PlaylistTrackWire.toDomain(): PlaylistTrackRef = PlaylistTrackRef(
    position = position,
    trackId = trackId,
    title = title,
    albumId = albumId,
    albumTitle = albumTitle,
    artistId = artistId,
    artistName = artistName,
    durationSec = durationSec,
    streamUrl = streamUrl,
    unavailable = unavailable,
)
