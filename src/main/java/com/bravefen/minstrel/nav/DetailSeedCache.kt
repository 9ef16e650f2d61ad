/*
 * Keeps album, artist and playlist refs in three separate id-keyed maps, each capped at 32 entries
 * with least-recently-used eviction. Stash calls write and peek calls read, returning null on a
 * miss or after eviction. Every method is synchronized on the instance because even a read
 * reorders an access-ordered map.
 */
package com.bravefen.minstrel.nav

import com.bravefen.minstrel.models.AlbumRef
import com.bravefen.minstrel.models.ArtistRef
import com.bravefen.minstrel.models.PlaylistRef
import javax.inject.Inject
import javax.inject.Singleton

/**
 * In-memory LRU cache of album / artist / playlist refs, keyed by id.
 *
 * Singleton-scoped and provided app-wide through [LocalDetailSeedCache].
 * Not persisted across process death.
 */
@Singleton
class DetailSeedCache @Inject constructor() {

    /**
     * accessOrder true moves an entry to the tail on each get or put. removeEldestEntry runs after
     * every put, so the 33rd distinct id pushes out the entry touched longest ago.
     */
    private fun <V> lru(max: Int): MutableMap<String, V> =
        object : LinkedHashMap<String, V>(max, LOAD_FACTOR, /* accessOrder = */ true) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, V>): Boolean =
                size > max
        }

    private val albums: MutableMap<String, AlbumRef> = lru(MAX_ENTRIES)
    private val artists: MutableMap<String, ArtistRef> = lru(MAX_ENTRIES)

    /**
     * Stashing an id that is already present replaces its ref and marks it most recent without
     * growing the map.
     */
    @Synchronized fun stashAlbum(ref: AlbumRef) { albums[ref.id] = ref }
    @Synchronized fun stashArtist(ref: ArtistRef) { artists[ref.id] = ref }
    @Synchronized fun peekAlbum(id: String): AlbumRef? = albums[id]
    @Synchronized fun peekArtist(id: String): ArtistRef? = artists[id]
    companion object {
        private const val MAX_ENTRIES: Int = 32
        private const val LOAD_FACTOR: Float = 0.75f
    }

    private val playlists: MutableMap<String, PlaylistRef> = lru(MAX_ENTRIES)
    @Synchronized fun stashPlaylist(ref: PlaylistRef) { playlists[ref.id] = ref }
    @Synchronized fun peekPlaylist(id: String): PlaylistRef? = playlists[id]
}
