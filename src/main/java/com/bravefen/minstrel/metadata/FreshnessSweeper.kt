/*
 * Runs an endless loop on appScope that asks each DAO for up to 100 ids older than a day and
 * refreshes them through metadataProvider, albums first, then artists, then tracks. All three
 * buckets in one sweep share a single cutoff and semaphore.
 */
package com.bravefen.minstrel.metadata

import com.bravefen.minstrel.cache.db.dao.CachedAlbumDao
import com.bravefen.minstrel.cache.db.dao.CachedArtistDao
import com.bravefen.minstrel.cache.db.dao.CachedTrackDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * 30 * 60 * 1000 = 1,800,000 ms, measured from the end of one sweep to the start of the next.
 */
private const val SWEEP_INTERVAL_MS = 30L * 60 * 1000

private const val SWEEP_BATCH_SIZE = 100

/**
 * 24 hours; rows last refreshed before now minus this count as stale.
 */
private const val STALENESS_MS = 24L * 60 * 60 * 1000

private const val SWEEP_CONCURRENCY = 4

/**
 * Periodically refreshes stale rows across all three entity types. Per-entity
 * staleness queries (`idsStaleBefore`) bound the work per sweep (100 rows per type).
 */
@Singleton
class FreshnessSweeper
    @Inject
    constructor(
        private val albumDao: CachedAlbumDao,
        private val artistDao: CachedArtistDao,
        private val trackDao: CachedTrackDao,
        private val metadataProvider: MetadataProvider,
        private val appScope: CoroutineScope,
    ) {
        init {
            // The loop starts when the singleton is constructed and runs as long as appScope; an
            // exception escaping sweep ends it.
            appScope.launch {
                while (true) {
                    sweep()
                    delay(SWEEP_INTERVAL_MS)
                }
            }
        }

        private suspend fun sweep() {
            val cutoff = System.currentTimeMillis() - STALENESS_MS
            val sem = Semaphore(SWEEP_CONCURRENCY)

            val albumIds = albumDao.idsStaleBefore(cutoff, SWEEP_BATCH_SIZE)
            sweepBucket(albumIds, sem) { metadataProvider.refreshAlbum(it).join() }

            val artistIds = artistDao.idsStaleBefore(cutoff, SWEEP_BATCH_SIZE)
            sweepBucket(artistIds, sem) { metadataProvider.refreshArtist(it).join() }

            val trackIds = trackDao.idsStaleBefore(cutoff, SWEEP_BATCH_SIZE)
            sweepBucket(trackIds, sem) { metadataProvider.refreshTrack(it).join() }
        }

        private suspend fun sweepBucket(
            ids: List<String>,
            sem: Semaphore,
            refresh: suspend (String) -> Unit,
        ) {
            for (id in ids) {
                // The refresh joins its job while holding the permit, so ids in a bucket are
                // handled one at a time, in list order.
                sem.withPermit { refresh(id) }
            }
        }
    }
