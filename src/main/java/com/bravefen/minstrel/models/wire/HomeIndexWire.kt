package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Home index: ordered id lists, one per shelf. The ids are resolved to albums, artists and
 * tracks on the client; a missing shelf decodes as an empty list.
 */
@Serializable
data class HomeIndexWire(
    @SerialName("recently_added_albums") val recentlyAddedAlbums: List<String> = emptyList(),
    @SerialName("rediscover_albums") val rediscoverAlbums: List<String> = emptyList(),
    @SerialName("rediscover_artists") val rediscoverArtists: List<String> = emptyList(),
    @SerialName("most_played_tracks") val mostPlayedTracks: List<String> = emptyList(),
    @SerialName("last_played_artists") val lastPlayedArtists: List<String> = emptyList(),
    @SerialName("you_might_like_albums") val youMightLikeAlbums: List<String> = emptyList(),
    @SerialName("you_might_like_artists") val youMightLikeArtists: List<String> = emptyList(),
)
