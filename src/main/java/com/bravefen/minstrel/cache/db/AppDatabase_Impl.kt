/*
 * Defines the Room database behind the app's local cache: fifteen SQLite tables, the schema each
 * must have, and one accessor per DAO. On open, Room uses the delegate from createOpenDelegate. On
 * a new database, createAllTables builds the tables and stores the identity hash. On an existing
 * one, onValidateSchema checks each live table against the expected columns and indices, and
 * onOpen then starts invalidation tracking. The same fifteen table names are listed separately in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables.
 * Adding or renaming a table means editing all five places, or that table will be missed when
 * tables are created, validated, observed or cleared. DAO objects are built on first request and
 * then shared for the life of this database object.
 */
package com.bravefen.minstrel.cache.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.bravefen.minstrel.cache.db.dao.AudioCacheIndexDao
import com.bravefen.minstrel.cache.db.dao.AudioCacheIndexDao_Impl
import com.bravefen.minstrel.cache.db.dao.AuthSessionDao
import com.bravefen.minstrel.cache.db.dao.AuthSessionDao_Impl
import com.bravefen.minstrel.cache.db.dao.CachedAlbumDao
import com.bravefen.minstrel.cache.db.dao.CachedAlbumDao_Impl
import com.bravefen.minstrel.cache.db.dao.CachedArtistDao
import com.bravefen.minstrel.cache.db.dao.CachedArtistDao_Impl
import com.bravefen.minstrel.cache.db.dao.CachedHistorySnapshotDao
import com.bravefen.minstrel.cache.db.dao.CachedHistorySnapshotDao_Impl
import com.bravefen.minstrel.cache.db.dao.CachedHomeIndexDao
import com.bravefen.minstrel.cache.db.dao.CachedHomeIndexDao_Impl
import com.bravefen.minstrel.cache.db.dao.CachedLikeDao
import com.bravefen.minstrel.cache.db.dao.CachedLikeDao_Impl
import com.bravefen.minstrel.cache.db.dao.CachedMutationDao
import com.bravefen.minstrel.cache.db.dao.CachedMutationDao_Impl
import com.bravefen.minstrel.cache.db.dao.CachedPlaylistDao
import com.bravefen.minstrel.cache.db.dao.CachedPlaylistDao_Impl
import com.bravefen.minstrel.cache.db.dao.CachedPlaylistTrackDao
import com.bravefen.minstrel.cache.db.dao.CachedPlaylistTrackDao_Impl
import com.bravefen.minstrel.cache.db.dao.CachedQuarantineDao
import com.bravefen.minstrel.cache.db.dao.CachedQuarantineDao_Impl
import com.bravefen.minstrel.cache.db.dao.CachedResumeStateDao
import com.bravefen.minstrel.cache.db.dao.CachedResumeStateDao_Impl
import com.bravefen.minstrel.cache.db.dao.CachedTrackDao
import com.bravefen.minstrel.cache.db.dao.CachedTrackDao_Impl
import com.bravefen.minstrel.cache.db.dao.DiagnosticEventDao
import com.bravefen.minstrel.cache.db.dao.DiagnosticEventDao_Impl
import com.bravefen.minstrel.cache.db.dao.SyncMetadataDao
import com.bravefen.minstrel.cache.db.dao.SyncMetadataDao_Impl

import kotlin.reflect.KClass

/**
 * Concrete subclass of AppDatabase. Each DAO implementation gets this database instance in its
 * constructor, and each abstract DAO getter of the base class is answered from one of the lazy
 * fields below.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "CanBeVal")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * The Lazy wrapper means the DAO object is built only when syncMetadataDao() is first called.
   * Kotlin's default lazy is synchronized, so two threads that race on that first call still
   * receive one shared instance.
   */
  private val _syncMetadataDao: Lazy<SyncMetadataDao> = lazy { SyncMetadataDao_Impl(this) }

  private val _cachedArtistDao: Lazy<CachedArtistDao> = lazy { CachedArtistDao_Impl(this) }

  private val _cachedAlbumDao: Lazy<CachedAlbumDao> = lazy { CachedAlbumDao_Impl(this) }

  private val _cachedTrackDao: Lazy<CachedTrackDao> = lazy { CachedTrackDao_Impl(this) }

  private val _cachedLikeDao: Lazy<CachedLikeDao> = lazy { CachedLikeDao_Impl(this) }

  private val _cachedPlaylistDao: Lazy<CachedPlaylistDao> = lazy { CachedPlaylistDao_Impl(this) }

  /**
   * Same lazy pattern as the field above. The instance is created once and then returned by every
   * later cachedPlaylistTrackDao() call.
   */
  private val _cachedPlaylistTrackDao: Lazy<CachedPlaylistTrackDao> = lazy {
      CachedPlaylistTrackDao_Impl(this)
  }

  private val _cachedQuarantineDao: Lazy<CachedQuarantineDao> = lazy {
      CachedQuarantineDao_Impl(this)
  }

  private val _audioCacheIndexDao: Lazy<AudioCacheIndexDao> = lazy {
      AudioCacheIndexDao_Impl(this)
  }

  private val _cachedMutationDao: Lazy<CachedMutationDao> = lazy { CachedMutationDao_Impl(this) }

  private val _cachedResumeStateDao: Lazy<CachedResumeStateDao> = lazy {
      CachedResumeStateDao_Impl(this)
  }

  private val _cachedHomeIndexDao: Lazy<CachedHomeIndexDao> = lazy { CachedHomeIndexDao_Impl(this) }

  private val _cachedHistorySnapshotDao: Lazy<CachedHistorySnapshotDao> = lazy {
      CachedHistorySnapshotDao_Impl(this)
  }

  private val _authSessionDao: Lazy<AuthSessionDao> = lazy { AuthSessionDao_Impl(this) }

  /**
   * A new DAO needs three things: a lazy field like this one, a getter at the end of the class,
   * and an entry in getRequiredTypeConverterClasses.
   */
  private val _diagnosticEventDao: Lazy<DiagnosticEventDao> = lazy { DiagnosticEventDao_Impl(this) }

  /**
   * Builds the object Room uses to create, check and open the database file. It captures nothing
   * but the enclosing instance, which is needed for internalInitInvalidationTracker.
   */
  override fun createOpenDelegate(): RoomOpenDelegate {
    // The arguments are the schema version (8), the identity hash, and a legacy hash that Room
    // also accepts when it compares the hash stored in the file on open. The first string must
    // match exactly the value written into room_master_table at the end of createAllTables.
    // Otherwise a fresh file fails its own identity check the next time it is opened.
    val _openDelegate = object : RoomOpenDelegate(8, "c0d549dd0999147e18b28fff710b61af", "06e1eca1b2fdf12eb6cdc89bc8dfa8e2") {
      // Runs only when the file has no schema yet. Every statement uses IF NOT EXISTS, so a table
      // that is already there is left as it is rather than causing an error.
      public override fun createAllTables(connection: SQLiteConnection) {
        // lastSyncAt may be null while cursor may not, so a row can carry a cursor before any sync
        // time has been recorded.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sync_metadata` (`id` INTEGER NOT NULL, `cursor` INTEGER NOT NULL, `lastSyncAt` INTEGER, PRIMARY KEY(`id`))")
        // Only the two image paths and mbid are nullable. Inserting an artist with a null name or
        // sortName fails with a NOT NULL constraint error.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cached_artists` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `sortName` TEXT NOT NULL, `mbid` TEXT, `artistThumbPath` TEXT, `artistFanartPath` TEXT, `fetchedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cached_albums` (`id` TEXT NOT NULL, `artistId` TEXT NOT NULL, `title` TEXT NOT NULL, `sortTitle` TEXT NOT NULL, `releaseDate` TEXT, `coverPath` TEXT, `mbid` TEXT, `fetchedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // albumId and artistId are plain TEXT with no REFERENCES clause. SQLite therefore accepts
        // a track row that names an album or artist absent from the cached tables. The missing
        // flag is stored as an INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cached_tracks` (`id` TEXT NOT NULL, `albumId` TEXT NOT NULL, `artistId` TEXT NOT NULL, `title` TEXT NOT NULL, `durationMs` INTEGER NOT NULL, `trackNumber` INTEGER, `discNumber` INTEGER, `filePath` TEXT, `fileFormat` TEXT, `genre` TEXT, `missing` INTEGER NOT NULL, `fetchedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The three-column key lets one user hold a like on the same entityId under two different
        // entityType values. Inserting the same triple twice collides on the key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cached_likes` (`userId` TEXT NOT NULL, `entityType` TEXT NOT NULL, `entityId` TEXT NOT NULL, `likedAt` INTEGER NOT NULL, PRIMARY KEY(`userId`, `entityType`, `entityId`))")
        // description is NOT NULL, unlike coverPath and systemVariant, so callers must supply a
        // string for it, even an empty one.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cached_playlists` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `isPublic` INTEGER NOT NULL, `coverPath` TEXT, `trackCount` INTEGER NOT NULL, `durationSec` INTEGER NOT NULL, `systemVariant` TEXT, `fetchedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The key is (playlistId, trackId), so a track can appear at most once per playlist.
        // position is not part of any key or unique index, so two rows of one playlist may share a
        // position.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cached_playlist_tracks` (`playlistId` TEXT NOT NULL, `trackId` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `trackId`))")
        // This index must also appear, with the same name, column and order, in the
        // cached_playlist_tracks index set checked in onValidateSchema. If either side changes
        // alone, validation reports a mismatch.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cached_playlist_tracks_playlistId` ON `cached_playlist_tracks` (`playlistId`)")
        // Keyed by trackId alone, so each track has at most one row. createdAt is TEXT here, while
        // every other timestamp column in this schema is INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cached_quarantine_mine` (`trackId` TEXT NOT NULL, `reason` TEXT NOT NULL, `notes` TEXT, `createdAt` TEXT NOT NULL, `trackTitle` TEXT NOT NULL, `trackDurationMs` INTEGER NOT NULL, `albumId` TEXT NOT NULL, `albumTitle` TEXT NOT NULL, `albumCoverArtPath` TEXT, `artistId` TEXT NOT NULL, `artistName` TEXT NOT NULL, `fetchedAt` INTEGER NOT NULL, PRIMARY KEY(`trackId`))")
        // One row per trackId. sizeBytes and cachedAt are required, while lastPlayedAt stays null
        // until something writes it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audio_cache_index` (`trackId` TEXT NOT NULL, `path` TEXT NOT NULL, `sizeBytes` INTEGER NOT NULL, `cachedAt` INTEGER NOT NULL, `lastPlayedAt` INTEGER, `source` TEXT NOT NULL, PRIMARY KEY(`trackId`))")
        // AUTOINCREMENT makes SQLite hand out ids that only go up. An id freed by deleting a row
        // is not given to a later insert, so id order follows insert order.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cached_mutations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `kind` TEXT NOT NULL, `payload` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `lastAttemptAt` INTEGER, `attempts` INTEGER NOT NULL)")
        // The caller chooses the INTEGER id, since there is no AUTOINCREMENT. Each row holds one
        // JSON text blob and its update time.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cached_resume_state` (`id` INTEGER NOT NULL, `json` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The key (section, position) allows one entity per slot in a section. Writing a second
        // entity to the same section and position collides on the key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cached_home_index` (`section` TEXT NOT NULL, `position` INTEGER NOT NULL, `entityType` TEXT NOT NULL, `entityId` TEXT NOT NULL, `fetchedAt` INTEGER NOT NULL, PRIMARY KEY(`section`, `position`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cached_history_snapshot` (`id` INTEGER NOT NULL, `json` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Only baseUrl and diagnosticsOptOut are NOT NULL. sessionCookie, userJson and the other
        // settings columns can each be null on their own.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `auth_session` (`id` INTEGER NOT NULL, `sessionCookie` TEXT, `baseUrl` TEXT NOT NULL, `userJson` TEXT, `themeMode` TEXT, `clientId` TEXT, `cacheSettingsJson` TEXT, `diagnosticsOptOut` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Uses the same AUTOINCREMENT id scheme as cached_mutations, so event ids rise in insert
        // order.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `diagnostic_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `kind` TEXT NOT NULL, `occurredAtMillis` INTEGER NOT NULL, `payloadJson` TEXT NOT NULL)")
        // room_master_table is not one of the fifteen entity tables. It is not dropped, validated,
        // tracked or cleared by the methods below.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed key 42 keeps a single row. Running this again overwrites
        // the stored hash instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c0d549dd0999147e18b28fff710b61af')")
      }

      // Drops the fifteen entity tables but not room_master_table. No table has foreign keys, so
      // the drop order does not matter.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `sync_metadata`")
        connection.execSQL("DROP TABLE IF EXISTS `cached_artists`")
        connection.execSQL("DROP TABLE IF EXISTS `cached_albums`")
        connection.execSQL("DROP TABLE IF EXISTS `cached_tracks`")
        connection.execSQL("DROP TABLE IF EXISTS `cached_likes`")
        connection.execSQL("DROP TABLE IF EXISTS `cached_playlists`")
        connection.execSQL("DROP TABLE IF EXISTS `cached_playlist_tracks`")
        connection.execSQL("DROP TABLE IF EXISTS `cached_quarantine_mine`")
        connection.execSQL("DROP TABLE IF EXISTS `audio_cache_index`")
        connection.execSQL("DROP TABLE IF EXISTS `cached_mutations`")
        connection.execSQL("DROP TABLE IF EXISTS `cached_resume_state`")
        connection.execSQL("DROP TABLE IF EXISTS `cached_home_index`")
        connection.execSQL("DROP TABLE IF EXISTS `cached_history_snapshot`")
        connection.execSQL("DROP TABLE IF EXISTS `auth_session`")
        connection.execSQL("DROP TABLE IF EXISTS `diagnostic_events`")
      }

      // Sets up invalidation tracking on the freshly opened connection, so writes to the tables
      // named in createInvalidationTracker can reach observers.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration step. No table in this schema is an FTS table, and no sync
      // triggers are created in createAllTables.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Checks tables in a fixed order and returns at the first one whose live shape differs, so
      // one failure hides any mismatch in later tables. Each TableInfo.Column takes a name,
      // declared type, NOT NULL flag, primary-key position (0 means not in the key), default
      // value, and origin.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsSyncMetadata: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Position 1 marks id as the first and only primary-key column, matching PRIMARY KEY(`id`)
        // in createAllTables.
        _columnsSyncMetadata.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncMetadata.put("cursor", TableInfo.Column("cursor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // false here must match the missing NOT NULL on lastSyncAt in CREATE TABLE. Adding NOT
        // NULL in one place only makes validation fail.
        _columnsSyncMetadata.put("lastSyncAt", TableInfo.Column("lastSyncAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSyncMetadata: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSyncMetadata: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSyncMetadata: TableInfo = TableInfo("sync_metadata", _columnsSyncMetadata, _foreignKeysSyncMetadata, _indicesSyncMetadata)
        // read queries the live table on this connection, so the comparison reflects what is
        // actually in the file, not what createAllTables would build.
        val _existingSyncMetadata: TableInfo = read(connection, "sync_metadata")
        // TableInfo equality covers the table name, columns, foreign keys and indices. A table
        // built by an older schema with a different nullability or type fails here.
        if (!_infoSyncMetadata.equals(_existingSyncMetadata)) {
          // The message names the table and entity class, then prints the expected and found
          // TableInfo. The false result makes Room reject the open instead of running with a
          // mismatched table.
          return RoomOpenDelegate.ValidationResult(false, """
              |sync_metadata(com.bravefen.minstrel.cache.db.entities.SyncMetadataEntity).
              | Expected:
              |""".trimMargin() + _infoSyncMetadata + """
              |
              | Found:
              |""".trimMargin() + _existingSyncMetadata)
        }
        // The same pattern repeats for each table: expected columns, no foreign keys, its indices,
        // then a comparison with the live table. Every foreign-key set in this method is empty, and
        // an index created above must also be added to its table's index set here.
        val _columnsCachedArtists: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // cached_artists: id is primary-key position 1, and the three nullable columns are mbid
        // and the two image paths, as in its CREATE TABLE.
        _columnsCachedArtists.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedArtists.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedArtists.put("sortName", TableInfo.Column("sortName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedArtists.put("mbid", TableInfo.Column("mbid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedArtists.put("artistThumbPath", TableInfo.Column("artistThumbPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedArtists.put("artistFanartPath", TableInfo.Column("artistFanartPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedArtists.put("fetchedAt", TableInfo.Column("fetchedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCachedArtists: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedArtists: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCachedArtists: TableInfo = TableInfo("cached_artists", _columnsCachedArtists, _foreignKeysCachedArtists, _indicesCachedArtists)
        val _existingCachedArtists: TableInfo = read(connection, "cached_artists")
        if (!_infoCachedArtists.equals(_existingCachedArtists)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cached_artists(com.bravefen.minstrel.cache.db.entities.CachedArtistEntity).
              | Expected:
              |""".trimMargin() + _infoCachedArtists + """
              |
              | Found:
              |""".trimMargin() + _existingCachedArtists)
        }
        val _columnsCachedAlbums: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Every column except releaseDate, coverPath and mbid is declared NOT NULL, matching the
        // CREATE TABLE for cached_albums.
        _columnsCachedAlbums.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedAlbums.put("artistId", TableInfo.Column("artistId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedAlbums.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedAlbums.put("sortTitle", TableInfo.Column("sortTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedAlbums.put("releaseDate", TableInfo.Column("releaseDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedAlbums.put("coverPath", TableInfo.Column("coverPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedAlbums.put("mbid", TableInfo.Column("mbid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedAlbums.put("fetchedAt", TableInfo.Column("fetchedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCachedAlbums: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedAlbums: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCachedAlbums: TableInfo = TableInfo("cached_albums", _columnsCachedAlbums, _foreignKeysCachedAlbums, _indicesCachedAlbums)
        val _existingCachedAlbums: TableInfo = read(connection, "cached_albums")
        if (!_infoCachedAlbums.equals(_existingCachedAlbums)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cached_albums(com.bravefen.minstrel.cache.db.entities.CachedAlbumEntity).
              | Expected:
              |""".trimMargin() + _infoCachedAlbums + """
              |
              | Found:
              |""".trimMargin() + _existingCachedAlbums)
        }
        val _columnsCachedTracks: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // cached_tracks has twelve columns. trackNumber, discNumber, filePath, fileFormat and
        // genre are the nullable ones.
        _columnsCachedTracks.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedTracks.put("albumId", TableInfo.Column("albumId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedTracks.put("artistId", TableInfo.Column("artistId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedTracks.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedTracks.put("durationMs", TableInfo.Column("durationMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedTracks.put("trackNumber", TableInfo.Column("trackNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedTracks.put("discNumber", TableInfo.Column("discNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedTracks.put("filePath", TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedTracks.put("fileFormat", TableInfo.Column("fileFormat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedTracks.put("genre", TableInfo.Column("genre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedTracks.put("missing", TableInfo.Column("missing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedTracks.put("fetchedAt", TableInfo.Column("fetchedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCachedTracks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedTracks: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCachedTracks: TableInfo = TableInfo("cached_tracks", _columnsCachedTracks, _foreignKeysCachedTracks, _indicesCachedTracks)
        val _existingCachedTracks: TableInfo = read(connection, "cached_tracks")
        if (!_infoCachedTracks.equals(_existingCachedTracks)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cached_tracks(com.bravefen.minstrel.cache.db.entities.CachedTrackEntity).
              | Expected:
              |""".trimMargin() + _infoCachedTracks + """
              |
              | Found:
              |""".trimMargin() + _existingCachedTracks)
        }
        val _columnsCachedLikes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Positions 1, 2 and 3 give the key order userId, entityType, entityId. That must be the
        // same order as PRIMARY KEY(`userId`, `entityType`, `entityId`); swapping two positions
        // fails validation.
        _columnsCachedLikes.put("userId", TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedLikes.put("entityType", TableInfo.Column("entityType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedLikes.put("entityId", TableInfo.Column("entityId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedLikes.put("likedAt", TableInfo.Column("likedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCachedLikes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedLikes: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCachedLikes: TableInfo = TableInfo("cached_likes", _columnsCachedLikes, _foreignKeysCachedLikes, _indicesCachedLikes)
        val _existingCachedLikes: TableInfo = read(connection, "cached_likes")
        if (!_infoCachedLikes.equals(_existingCachedLikes)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cached_likes(com.bravefen.minstrel.cache.db.entities.CachedLikeEntity).
              | Expected:
              |""".trimMargin() + _infoCachedLikes + """
              |
              | Found:
              |""".trimMargin() + _existingCachedLikes)
        }
        val _columnsCachedPlaylists: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // description is checked as NOT NULL here too, so nullability agrees with the CREATE
        // TABLE.
        _columnsCachedPlaylists.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedPlaylists.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedPlaylists.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedPlaylists.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedPlaylists.put("isPublic", TableInfo.Column("isPublic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedPlaylists.put("coverPath", TableInfo.Column("coverPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedPlaylists.put("trackCount", TableInfo.Column("trackCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedPlaylists.put("durationSec", TableInfo.Column("durationSec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedPlaylists.put("systemVariant", TableInfo.Column("systemVariant", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedPlaylists.put("fetchedAt", TableInfo.Column("fetchedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCachedPlaylists: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedPlaylists: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCachedPlaylists: TableInfo = TableInfo("cached_playlists", _columnsCachedPlaylists, _foreignKeysCachedPlaylists, _indicesCachedPlaylists)
        val _existingCachedPlaylists: TableInfo = read(connection, "cached_playlists")
        if (!_infoCachedPlaylists.equals(_existingCachedPlaylists)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cached_playlists(com.bravefen.minstrel.cache.db.entities.CachedPlaylistEntity).
              | Expected:
              |""".trimMargin() + _infoCachedPlaylists + """
              |
              | Found:
              |""".trimMargin() + _existingCachedPlaylists)
        }
        val _columnsCachedPlaylistTracks: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // playlistId is key position 1 and trackId position 2, following PRIMARY KEY(`playlistId`,
        // `trackId`).
        _columnsCachedPlaylistTracks.put("playlistId", TableInfo.Column("playlistId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedPlaylistTracks.put("trackId", TableInfo.Column("trackId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedPlaylistTracks.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCachedPlaylistTracks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedPlaylistTracks: MutableSet<TableInfo.Index> = mutableSetOf()
        // The arguments are the index name, unique = false, the column list and the sort order per
        // column. They describe the CREATE INDEX for playlistId; this is the only table whose
        // index set is not empty.
        _indicesCachedPlaylistTracks.add(TableInfo.Index("index_cached_playlist_tracks_playlistId", false, listOf("playlistId"), listOf("ASC")))
        val _infoCachedPlaylistTracks: TableInfo = TableInfo("cached_playlist_tracks", _columnsCachedPlaylistTracks, _foreignKeysCachedPlaylistTracks, _indicesCachedPlaylistTracks)
        val _existingCachedPlaylistTracks: TableInfo = read(connection, "cached_playlist_tracks")
        if (!_infoCachedPlaylistTracks.equals(_existingCachedPlaylistTracks)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cached_playlist_tracks(com.bravefen.minstrel.cache.db.entities.CachedPlaylistTrackEntity).
              | Expected:
              |""".trimMargin() + _infoCachedPlaylistTracks + """
              |
              | Found:
              |""".trimMargin() + _existingCachedPlaylistTracks)
        }
        val _columnsCachedQuarantineMine: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // trackId alone is the key, at position 1.
        _columnsCachedQuarantineMine.put("trackId", TableInfo.Column("trackId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedQuarantineMine.put("reason", TableInfo.Column("reason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedQuarantineMine.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Declared TEXT to match its CREATE TABLE column. Changing it to INTEGER here alone would
        // make every existing file fail validation.
        _columnsCachedQuarantineMine.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedQuarantineMine.put("trackTitle", TableInfo.Column("trackTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedQuarantineMine.put("trackDurationMs", TableInfo.Column("trackDurationMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedQuarantineMine.put("albumId", TableInfo.Column("albumId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedQuarantineMine.put("albumTitle", TableInfo.Column("albumTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedQuarantineMine.put("albumCoverArtPath", TableInfo.Column("albumCoverArtPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedQuarantineMine.put("artistId", TableInfo.Column("artistId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedQuarantineMine.put("artistName", TableInfo.Column("artistName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedQuarantineMine.put("fetchedAt", TableInfo.Column("fetchedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCachedQuarantineMine: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedQuarantineMine: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCachedQuarantineMine: TableInfo = TableInfo("cached_quarantine_mine", _columnsCachedQuarantineMine, _foreignKeysCachedQuarantineMine, _indicesCachedQuarantineMine)
        val _existingCachedQuarantineMine: TableInfo = read(connection, "cached_quarantine_mine")
        if (!_infoCachedQuarantineMine.equals(_existingCachedQuarantineMine)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cached_quarantine_mine(com.bravefen.minstrel.cache.db.entities.CachedQuarantineEntity).
              | Expected:
              |""".trimMargin() + _infoCachedQuarantineMine + """
              |
              | Found:
              |""".trimMargin() + _existingCachedQuarantineMine)
        }
        val _columnsAudioCacheIndex: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // trackId is the sole key column. lastPlayedAt is the only nullable column of
        // audio_cache_index.
        _columnsAudioCacheIndex.put("trackId", TableInfo.Column("trackId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioCacheIndex.put("path", TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioCacheIndex.put("sizeBytes", TableInfo.Column("sizeBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioCacheIndex.put("cachedAt", TableInfo.Column("cachedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioCacheIndex.put("lastPlayedAt", TableInfo.Column("lastPlayedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioCacheIndex.put("source", TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAudioCacheIndex: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAudioCacheIndex: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAudioCacheIndex: TableInfo = TableInfo("audio_cache_index", _columnsAudioCacheIndex, _foreignKeysAudioCacheIndex, _indicesAudioCacheIndex)
        val _existingAudioCacheIndex: TableInfo = read(connection, "audio_cache_index")
        if (!_infoAudioCacheIndex.equals(_existingAudioCacheIndex)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |audio_cache_index(com.bravefen.minstrel.cache.db.entities.AudioCacheIndexEntity).
              | Expected:
              |""".trimMargin() + _infoAudioCacheIndex + """
              |
              | Found:
              |""".trimMargin() + _existingAudioCacheIndex)
        }
        val _columnsCachedMutations: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The id column is recorded only as an INTEGER key at position 1. Its AUTOINCREMENT is not
        // part of what this Column describes.
        _columnsCachedMutations.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMutations.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMutations.put("payload", TableInfo.Column("payload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMutations.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // lastAttemptAt is the only nullable column in cached_mutations. attempts is NOT NULL.
        _columnsCachedMutations.put("lastAttemptAt", TableInfo.Column("lastAttemptAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedMutations.put("attempts", TableInfo.Column("attempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCachedMutations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedMutations: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCachedMutations: TableInfo = TableInfo("cached_mutations", _columnsCachedMutations, _foreignKeysCachedMutations, _indicesCachedMutations)
        val _existingCachedMutations: TableInfo = read(connection, "cached_mutations")
        if (!_infoCachedMutations.equals(_existingCachedMutations)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cached_mutations(com.bravefen.minstrel.cache.db.entities.CachedMutationEntity).
              | Expected:
              |""".trimMargin() + _infoCachedMutations + """
              |
              | Found:
              |""".trimMargin() + _existingCachedMutations)
        }
        val _columnsCachedResumeState: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // cached_resume_state and cached_history_snapshot declare the same three columns; they are
        // checked separately because they are separate tables.
        _columnsCachedResumeState.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedResumeState.put("json", TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedResumeState.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCachedResumeState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedResumeState: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCachedResumeState: TableInfo = TableInfo("cached_resume_state", _columnsCachedResumeState, _foreignKeysCachedResumeState, _indicesCachedResumeState)
        val _existingCachedResumeState: TableInfo = read(connection, "cached_resume_state")
        if (!_infoCachedResumeState.equals(_existingCachedResumeState)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cached_resume_state(com.bravefen.minstrel.cache.db.entities.CachedResumeStateEntity).
              | Expected:
              |""".trimMargin() + _infoCachedResumeState + """
              |
              | Found:
              |""".trimMargin() + _existingCachedResumeState)
        }
        val _columnsCachedHomeIndex: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // section is key position 1 and position is key position 2, so the key order is (section,
        // position) as in its CREATE TABLE.
        _columnsCachedHomeIndex.put("section", TableInfo.Column("section", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedHomeIndex.put("position", TableInfo.Column("position", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedHomeIndex.put("entityType", TableInfo.Column("entityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedHomeIndex.put("entityId", TableInfo.Column("entityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedHomeIndex.put("fetchedAt", TableInfo.Column("fetchedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCachedHomeIndex: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedHomeIndex: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCachedHomeIndex: TableInfo = TableInfo("cached_home_index", _columnsCachedHomeIndex, _foreignKeysCachedHomeIndex, _indicesCachedHomeIndex)
        val _existingCachedHomeIndex: TableInfo = read(connection, "cached_home_index")
        if (!_infoCachedHomeIndex.equals(_existingCachedHomeIndex)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cached_home_index(com.bravefen.minstrel.cache.db.entities.CachedHomeIndexEntity).
              | Expected:
              |""".trimMargin() + _infoCachedHomeIndex + """
              |
              | Found:
              |""".trimMargin() + _existingCachedHomeIndex)
        }
        val _columnsCachedHistorySnapshot: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCachedHistorySnapshot.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedHistorySnapshot.put("json", TableInfo.Column("json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCachedHistorySnapshot.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCachedHistorySnapshot: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCachedHistorySnapshot: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCachedHistorySnapshot: TableInfo = TableInfo("cached_history_snapshot", _columnsCachedHistorySnapshot, _foreignKeysCachedHistorySnapshot, _indicesCachedHistorySnapshot)
        val _existingCachedHistorySnapshot: TableInfo = read(connection, "cached_history_snapshot")
        if (!_infoCachedHistorySnapshot.equals(_existingCachedHistorySnapshot)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cached_history_snapshot(com.bravefen.minstrel.cache.db.entities.CachedHistorySnapshotEntity).
              | Expected:
              |""".trimMargin() + _infoCachedHistorySnapshot + """
              |
              | Found:
              |""".trimMargin() + _existingCachedHistorySnapshot)
        }
        val _columnsAuthSession: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAuthSession.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // Six of the eight auth_session columns are nullable. Only id, baseUrl and
        // diagnosticsOptOut carry true for NOT NULL.
        _columnsAuthSession.put("sessionCookie", TableInfo.Column("sessionCookie", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthSession.put("baseUrl", TableInfo.Column("baseUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthSession.put("userJson", TableInfo.Column("userJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthSession.put("themeMode", TableInfo.Column("themeMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthSession.put("clientId", TableInfo.Column("clientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthSession.put("cacheSettingsJson", TableInfo.Column("cacheSettingsJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthSession.put("diagnosticsOptOut", TableInfo.Column("diagnosticsOptOut", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAuthSession: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAuthSession: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAuthSession: TableInfo = TableInfo("auth_session", _columnsAuthSession, _foreignKeysAuthSession, _indicesAuthSession)
        val _existingAuthSession: TableInfo = read(connection, "auth_session")
        if (!_infoAuthSession.equals(_existingAuthSession)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |auth_session(com.bravefen.minstrel.cache.db.entities.AuthSessionEntity).
              | Expected:
              |""".trimMargin() + _infoAuthSession + """
              |
              | Found:
              |""".trimMargin() + _existingAuthSession)
        }
        val _columnsDiagnosticEvents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // diagnostic_events is the last table checked. A mismatch anywhere earlier returns before
        // this point.
        _columnsDiagnosticEvents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDiagnosticEvents.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDiagnosticEvents.put("occurredAtMillis", TableInfo.Column("occurredAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDiagnosticEvents.put("payloadJson", TableInfo.Column("payloadJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDiagnosticEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDiagnosticEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDiagnosticEvents: TableInfo = TableInfo("diagnostic_events", _columnsDiagnosticEvents, _foreignKeysDiagnosticEvents, _indicesDiagnosticEvents)
        val _existingDiagnosticEvents: TableInfo = read(connection, "diagnostic_events")
        if (!_infoDiagnosticEvents.equals(_existingDiagnosticEvents)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |diagnostic_events(com.bravefen.minstrel.cache.db.entities.DiagnosticEventEntity).
              | Expected:
              |""".trimMargin() + _infoDiagnosticEvents + """
              |
              | Found:
              |""".trimMargin() + _existingDiagnosticEvents)
        }
        // Reached only after all fifteen tables compared equal. The null message goes with the
        // success result.
        return RoomOpenDelegate.ValidationResult(true, null)
      }

      // Nothing extra runs after createAllTables on a new file.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Nothing runs after migrations finish. The rest of the open sequence continues through
      // onValidateSchema and onOpen.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }
    }
    return _openDelegate
  }

  /**
   * Both maps stay empty because there are no FTS shadow tables and no views. Observation works
   * only for the names passed here, so a table left out of this list never triggers invalidation
   * for its queries.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(
      this,
      _shadowTablesMap,
      _viewTables,
      "sync_metadata",
      "cached_artists",
      "cached_albums",
      "cached_tracks",
      "cached_likes",
      "cached_playlists",
      "cached_playlist_tracks",
      "cached_quarantine_mine",
      "audio_cache_index",
      "cached_mutations",
      "cached_resume_state",
      "cached_home_index",
      "cached_history_snapshot",
      "auth_session",
      "diagnostic_events",
    )
  }

  /**
   * Removes the rows of all fifteen tables but keeps the tables themselves. The list includes
   * auth_session, so session data is wiped along with the cached data. The false argument states
   * that the schema has no foreign keys, which agrees with the empty foreign-key sets in
   * onValidateSchema.
   */
  public override fun clearAllTables() {
    super.performClear(false, "sync_metadata", "cached_artists", "cached_albums", "cached_tracks",
        "cached_likes", "cached_playlists", "cached_playlist_tracks", "cached_quarantine_mine",
        "audio_cache_index", "cached_mutations", "cached_resume_state", "cached_home_index",
        "cached_history_snapshot", "auth_session", "diagnostic_events")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports it needs. There is
   * one entry per DAO, fifteen in all, and each key matches the type of one lazy field.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(SyncMetadataDao::class, SyncMetadataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CachedArtistDao::class, CachedArtistDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CachedAlbumDao::class, CachedAlbumDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CachedTrackDao::class, CachedTrackDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CachedLikeDao::class, CachedLikeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CachedPlaylistDao::class, CachedPlaylistDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CachedPlaylistTrackDao::class,
        CachedPlaylistTrackDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CachedQuarantineDao::class,
        CachedQuarantineDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AudioCacheIndexDao::class,
        AudioCacheIndexDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CachedMutationDao::class,
        CachedMutationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CachedResumeStateDao::class,
        CachedResumeStateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CachedHomeIndexDao::class,
        CachedHomeIndexDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CachedHistorySnapshotDao::class,
        CachedHistorySnapshotDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AuthSessionDao::class, AuthSessionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DiagnosticEventDao::class,
        DiagnosticEventDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so no auto-migration spec class is required when the database is built.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so Room has no automatic migrations to add for this database.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter reads the Lazy value, so the first call builds the DAO and every later call
   * returns that same object.
   */
  public override fun syncMetadataDao(): SyncMetadataDao = _syncMetadataDao.value

  public override fun cachedArtistDao(): CachedArtistDao = _cachedArtistDao.value

  public override fun cachedAlbumDao(): CachedAlbumDao = _cachedAlbumDao.value

  public override fun cachedTrackDao(): CachedTrackDao = _cachedTrackDao.value

  public override fun cachedLikeDao(): CachedLikeDao = _cachedLikeDao.value

  public override fun cachedPlaylistDao(): CachedPlaylistDao = _cachedPlaylistDao.value

  public override fun cachedPlaylistTrackDao(): CachedPlaylistTrackDao = _cachedPlaylistTrackDao.value

  public override fun cachedQuarantineDao(): CachedQuarantineDao = _cachedQuarantineDao.value

  public override fun audioCacheIndexDao(): AudioCacheIndexDao = _audioCacheIndexDao.value

  public override fun cachedMutationDao(): CachedMutationDao = _cachedMutationDao.value

  public override fun cachedResumeStateDao(): CachedResumeStateDao = _cachedResumeStateDao.value

  public override fun cachedHomeIndexDao(): CachedHomeIndexDao = _cachedHomeIndexDao.value

  /**
   * Same pattern as the other getters: a single shared instance for this database object.
   */
  public override fun cachedHistorySnapshotDao(): CachedHistorySnapshotDao =
      _cachedHistorySnapshotDao.value

  public override fun authSessionDao(): AuthSessionDao = _authSessionDao.value

  /**
   * Returns the shared DiagnosticEventDao, built on first call like every other DAO in this class.
   */
  public override fun diagnosticEventDao(): DiagnosticEventDao = _diagnosticEventDao.value
}
