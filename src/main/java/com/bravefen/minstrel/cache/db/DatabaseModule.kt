/*
 * Wires the cache database into Hilt's application-wide graph. One provider builds AppDatabase
 * from the application context, and each other provider takes that database as a parameter and
 * returns one of its fifteen DAOs. Dagger resolves the database before any DAO. Because every
 * provider is a singleton, each injection point receives the same database and the same DAO
 * objects for the life of the process.
 */
package com.bravefen.minstrel.cache.db

import android.content.Context
import androidx.room.Room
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
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * The file lives under the app's databases directory. Renaming it makes Room open a fresh
     * empty file while the old one stays on disk.
     */
    private const val DATABASE_NAME = "minstrel.db"

    /**
     * A single instance means all DAOs share one Room invalidation tracker, so Flow queries such
     * as observeAll re-emit after writes made through any other DAO. The application context keeps
     * this long-lived object from holding an Activity. With dropAllTables set to true, tables in
     * the file that Room does not manage are dropped as well.
     */
    @Provides
    @Singleton
    fun provideDatabase(
        @ApplicationContext context: Context,
    ): AppDatabase = Room
        .databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
        // Schema changes wipe the cache instead of migrating it.
        .fallbackToDestructiveMigration(dropAllTables = true)
        .build()

    /**
     * Each DAO provider only forwards to the database accessor. Its db parameter makes Dagger
     * build or reuse the singleton database first, so no DAO exists without it.
     */
    @Provides
    @Singleton
    fun provideAuthSessionDao(db: AppDatabase): AuthSessionDao = db.authSessionDao()

    @Provides
    @Singleton
    fun provideCachedArtistDao(db: AppDatabase): CachedArtistDao = db.cachedArtistDao()

    @Provides
    @Singleton
    fun provideCachedAlbumDao(db: AppDatabase): CachedAlbumDao = db.cachedAlbumDao()

    @Provides
    @Singleton
    fun provideCachedTrackDao(db: AppDatabase): CachedTrackDao = db.cachedTrackDao()

    @Provides
    @Singleton
    fun provideCachedResumeStateDao(db: AppDatabase): CachedResumeStateDao = db.cachedResumeStateDao()

    @Provides
    @Singleton
    fun provideCachedHomeIndexDao(db: AppDatabase): CachedHomeIndexDao = db.cachedHomeIndexDao()

    @Provides
    @Singleton
    fun provideCachedHistorySnapshotDao(db: AppDatabase): CachedHistorySnapshotDao = db.cachedHistorySnapshotDao()

    @Provides
    @Singleton
    fun provideCachedQuarantineDao(db: AppDatabase): CachedQuarantineDao = db.cachedQuarantineDao()

    @Provides
    @Singleton
    fun provideCachedPlaylistDao(db: AppDatabase): CachedPlaylistDao = db.cachedPlaylistDao()

    @Provides
    @Singleton
    fun provideCachedPlaylistTrackDao(db: AppDatabase): CachedPlaylistTrackDao = db.cachedPlaylistTrackDao()

    @Provides
    @Singleton
    fun provideCachedLikeDao(db: AppDatabase): CachedLikeDao = db.cachedLikeDao()

    @Provides
    @Singleton
    fun provideCachedMutationDao(db: AppDatabase): CachedMutationDao = db.cachedMutationDao()

    @Provides
    @Singleton
    fun provideSyncMetadataDao(db: AppDatabase): SyncMetadataDao = db.syncMetadataDao()

    @Provides
    @Singleton
    fun provideAudioCacheIndexDao(db: AppDatabase): AudioCacheIndexDao = db.audioCacheIndexDao()

    /**
     * A DAO added to AppDatabase needs a matching provider here before it can be injected.
     */
    @Provides
    @Singleton
    fun provideDiagnosticEventDao(db: AppDatabase): DiagnosticEventDao = db.diagnosticEventDao()
}
