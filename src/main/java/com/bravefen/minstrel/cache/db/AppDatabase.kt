/*
 * Declares the Room schema for the cache: fifteen entity tables at schema version 7, plus one
 * abstract accessor per DAO, whose implementation Room generates. DatabaseModule builds the single
 * instance and hands out each accessor's result for injection, so all DAOs share one database and
 * one set of type converters. Any change to an entity's fields needs the version raised. Because
 * the builder is destructive, raising it wipes every table, including the auth session and
 * mutation rows.
 */
package com.bravefen.minstrel.cache.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.bravefen.minstrel.cache.db.dao.AudioCacheIndexDao
import com.bravefen.minstrel.cache.db.dao.AuthSessionDao
import com.bravefen.minstrel.cache.db.dao.CachedAlbumDao
import com.bravefen.minstrel.cache.db.dao.CachedArtistDao
import com.bravefen.minstrel.cache.db.dao.CachedHistorySnapshotDao
import com.bravefen.minstrel.cache.db.dao.CachedHomeIndexDao
import com.bravefen.minstrel.cache.db.dao.CachedLikeDao
import com.bravefen.minstrel.cache.db.dao.CachedMutationDao
import com.bravefen.minstrel.cache.db.dao.CachedPlaylistDao
import com.bravefen.minstrel.cache.db.dao.CachedPlaylistTrackDao
import com.bravefen.minstrel.cache.db.dao.CachedQuarantineDao
import com.bravefen.minstrel.cache.db.dao.CachedResumeStateDao
import com.bravefen.minstrel.cache.db.dao.CachedTrackDao
import com.bravefen.minstrel.cache.db.dao.DiagnosticEventDao
import com.bravefen.minstrel.cache.db.dao.SyncMetadataDao
import com.bravefen.minstrel.cache.db.entities.AudioCacheIndexEntity
import com.bravefen.minstrel.cache.db.entities.AuthSessionEntity
import com.bravefen.minstrel.cache.db.entities.CachedAlbumEntity
import com.bravefen.minstrel.cache.db.entities.CachedArtistEntity
import com.bravefen.minstrel.cache.db.entities.CachedHistorySnapshotEntity
import com.bravefen.minstrel.cache.db.entities.CachedHomeIndexEntity
import com.bravefen.minstrel.cache.db.entities.CachedMutationEntity
import com.bravefen.minstrel.cache.db.entities.CachedQuarantineEntity
import com.bravefen.minstrel.cache.db.entities.CachedResumeStateEntity
import com.bravefen.minstrel.cache.db.entities.CachedTrackEntity
import com.bravefen.minstrel.cache.db.entities.DiagnosticEventEntity

/**
 * Room database for the app's cache, stored in `minstrel.db`.
 *
 * Built with `fallbackToDestructiveMigration`: when the schema changes, the
 * cache is wiped instead of migrated.
 */
@Database(
    entities = [
        AuthSessionEntity::class,
        CachedArtistEntity::class,
        CachedAlbumEntity::class,
        CachedTrackEntity::class,
        CachedResumeStateEntity::class,
        CachedHomeIndexEntity::class,
        CachedHistorySnapshotEntity::class,
        CachedQuarantineEntity::class,
        CachedMutationEntity::class,
        com.bravefen.minstrel.cache.db.entities.CachedPlaylistEntity::class,
        com.bravefen.minstrel.cache.db.entities.CachedPlaylistTrackEntity::class,
        com.bravefen.minstrel.cache.db.entities.CachedLikeEntity::class,
        com.bravefen.minstrel.cache.db.entities.SyncMetadataEntity::class,
        AudioCacheIndexEntity::class,
        DiagnosticEventEntity::class,
    ],
    version = 7,
    exportSchema = false,
)
/**
 * These converters apply across the whole database, to entity fields and DAO query parameters
 * alike. An Instant is stored as epoch milliseconds, so one 1.5 s after the epoch becomes 1500. A
 * CacheSource is stored by its name, such as AUTO_LIKED, and a stored name no longer in the enum
 * makes valueOf throw when the row is read.
 */
@TypeConverters(MinstrelTypeConverters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates each accessor's implementation at build time and checks its queries against
     * the tables in the entities list. A query naming a table not listed there fails that
     * generation.
     */
    abstract fun authSessionDao(): AuthSessionDao
    abstract fun cachedArtistDao(): CachedArtistDao
    abstract fun cachedAlbumDao(): CachedAlbumDao
    abstract fun cachedTrackDao(): CachedTrackDao
    abstract fun cachedResumeStateDao(): CachedResumeStateDao
    abstract fun cachedHomeIndexDao(): CachedHomeIndexDao
    abstract fun cachedHistorySnapshotDao(): CachedHistorySnapshotDao
    abstract fun cachedQuarantineDao(): CachedQuarantineDao
    abstract fun cachedPlaylistDao(): CachedPlaylistDao
    abstract fun cachedMutationDao(): CachedMutationDao
    abstract fun cachedPlaylistTrackDao(): CachedPlaylistTrackDao
    abstract fun cachedLikeDao(): CachedLikeDao
    abstract fun syncMetadataDao(): SyncMetadataDao
    /**
     * This DAO takes Instant and CacheSource parameters, as in touchLastPlayed and
     * evictionCandidates, and those queries compile only because of the converters registered
     * above.
     */
    abstract fun audioCacheIndexDao(): AudioCacheIndexDao
    abstract fun diagnosticEventDao(): DiagnosticEventDao
}
