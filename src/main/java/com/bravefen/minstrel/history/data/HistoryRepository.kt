package com.bravefen.minstrel.history.data

import com.bravefen.minstrel.api.endpoints.HistoryApi
import com.bravefen.minstrel.cache.db.dao.CachedHistorySnapshotDao
import com.bravefen.minstrel.cache.db.entities.CachedHistorySnapshotEntity
import com.bravefen.minstrel.library.data.toDomain
import com.bravefen.minstrel.models.wire.HistoryPageWire

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

import retrofit2.Retrofit

/**
 * Cache-first seam for play history. A single cached page is kept as a JSON snapshot.
 */
@Singleton
class HistoryRepository @Inject constructor(
    private val snapshotDao: CachedHistorySnapshotDao,
    private val json: Json,
    retrofit: Retrofit,
) {
    /**
     * Built once here, so every refresh reuses the same proxy.
     */
    private val api: HistoryApi = retrofit.create(HistoryApi::class.java)

    /** Null while no snapshot is cached. */
    fun observeHistory(): Flow<HistoryPage?> =
        snapshotDao
            .observe()
            .map { row -> row?.let { json.decodeFromString(HistoryPageWire.serializer(), it.json).toDomain() } }

    /** Fetches a page with the default paging arguments and stores it as the snapshot. */
    suspend fun refresh() {
        // If this call throws, nothing is written, so the previous snapshot stays and observers
        // see no new emission.
        val wire = api.getHistory()
        snapshotDao.upsert(CachedHistorySnapshotEntity(json = json.encodeToString(HistoryPageWire.serializer(), wire)))
    }
}

/**
 * Wire → domain conversion for `HistoryPageWire`.
 */
private fun HistoryPageWire.toDomain(): HistoryPage =
    HistoryPage(
        entries = events.map { HistoryEntry(id = it.id, playedAt = it.playedAt, track = it.track.toDomain()) },
        hasMore = hasMore,
    )
