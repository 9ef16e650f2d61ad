package com.bravefen.minstrel.cache.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.bravefen.minstrel.cache.db.MinstrelTypeConverters
import com.bravefen.minstrel.cache.db.entities.CachedPlaylistEntity

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CachedPlaylistDao_Impl(
  __db: RoomDatabase,
) : CachedPlaylistDao {
  private val __db: RoomDatabase

  private val __minstrelTypeConverters: MinstrelTypeConverters = MinstrelTypeConverters()

  private val __insertAdapterOfCachedPlaylistEntity: EntityInsertAdapter<CachedPlaylistEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCachedPlaylistEntity = object :
        EntityInsertAdapter<CachedPlaylistEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cached_playlists` (`id`,`userId`,`name`,`description`,`isPublic`,`coverPath`,`trackCount`,`durationSec`,`systemVariant`,`fetchedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CachedPlaylistEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.userId)
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.description)
        val _tmp: Int = if (entity.isPublic) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmpCoverPath: String? = entity.coverPath
        if (_tmpCoverPath == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpCoverPath)
        }
        statement.bindLong(7, entity.trackCount.toLong())
        statement.bindLong(8, entity.durationSec.toLong())
        val _tmpSystemVariant: String? = entity.systemVariant
        if (_tmpSystemVariant == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpSystemVariant)
        }
        val _tmp_1: Long? = __minstrelTypeConverters.instantToLong(entity.fetchedAt)
        if (_tmp_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmp_1)
        }
      }
    }
  }

  public override suspend fun upsertAll(rows: List<CachedPlaylistEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCachedPlaylistEntity.insert(_connection, rows)
  }

  public override suspend fun replaceList(
    userId: String,
    freshOwnedIds: List<String>,
    all: List<CachedPlaylistEntity>,
  ): Unit = performInTransactionSuspending(__db) {
    super@CachedPlaylistDao_Impl.replaceList(userId, freshOwnedIds, all)
  }

  public override fun observeUserPlaylists(): Flow<List<CachedPlaylistEntity>> {
    val _sql: String = "SELECT * FROM cached_playlists WHERE systemVariant IS NULL ORDER BY name COLLATE NOCASE"
    return createFlow(__db, false, arrayOf("cached_playlists")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "isPublic")
        val _columnIndexOfCoverPath: Int = getColumnIndexOrThrow(_stmt, "coverPath")
        val _columnIndexOfTrackCount: Int = getColumnIndexOrThrow(_stmt, "trackCount")
        val _columnIndexOfDurationSec: Int = getColumnIndexOrThrow(_stmt, "durationSec")
        val _columnIndexOfSystemVariant: Int = getColumnIndexOrThrow(_stmt, "systemVariant")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        val _result: MutableList<CachedPlaylistEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CachedPlaylistEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpIsPublic: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp != 0
          val _tmpCoverPath: String?
          if (_stmt.isNull(_columnIndexOfCoverPath)) {
            _tmpCoverPath = null
          } else {
            _tmpCoverPath = _stmt.getText(_columnIndexOfCoverPath)
          }
          val _tmpTrackCount: Int
          _tmpTrackCount = _stmt.getLong(_columnIndexOfTrackCount).toInt()
          val _tmpDurationSec: Int
          _tmpDurationSec = _stmt.getLong(_columnIndexOfDurationSec).toInt()
          val _tmpSystemVariant: String?
          if (_stmt.isNull(_columnIndexOfSystemVariant)) {
            _tmpSystemVariant = null
          } else {
            _tmpSystemVariant = _stmt.getText(_columnIndexOfSystemVariant)
          }
          val _tmpFetchedAt: Instant
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfFetchedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfFetchedAt)
          }
          val _tmp_2: Instant? = __minstrelTypeConverters.longToInstant(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
          } else {
            _tmpFetchedAt = _tmp_2
          }
          _item = CachedPlaylistEntity(_tmpId,_tmpUserId,_tmpName,_tmpDescription,_tmpIsPublic,_tmpCoverPath,_tmpTrackCount,_tmpDurationSec,_tmpSystemVariant,_tmpFetchedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeSystemPlaylists(): Flow<List<CachedPlaylistEntity>> {
    val _sql: String = "SELECT * FROM cached_playlists WHERE systemVariant IS NOT NULL ORDER BY name COLLATE NOCASE"
    return createFlow(__db, false, arrayOf("cached_playlists")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "isPublic")
        val _columnIndexOfCoverPath: Int = getColumnIndexOrThrow(_stmt, "coverPath")
        val _columnIndexOfTrackCount: Int = getColumnIndexOrThrow(_stmt, "trackCount")
        val _columnIndexOfDurationSec: Int = getColumnIndexOrThrow(_stmt, "durationSec")
        val _columnIndexOfSystemVariant: Int = getColumnIndexOrThrow(_stmt, "systemVariant")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        val _result: MutableList<CachedPlaylistEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CachedPlaylistEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpIsPublic: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp != 0
          val _tmpCoverPath: String?
          if (_stmt.isNull(_columnIndexOfCoverPath)) {
            _tmpCoverPath = null
          } else {
            _tmpCoverPath = _stmt.getText(_columnIndexOfCoverPath)
          }
          val _tmpTrackCount: Int
          _tmpTrackCount = _stmt.getLong(_columnIndexOfTrackCount).toInt()
          val _tmpDurationSec: Int
          _tmpDurationSec = _stmt.getLong(_columnIndexOfDurationSec).toInt()
          val _tmpSystemVariant: String?
          if (_stmt.isNull(_columnIndexOfSystemVariant)) {
            _tmpSystemVariant = null
          } else {
            _tmpSystemVariant = _stmt.getText(_columnIndexOfSystemVariant)
          }
          val _tmpFetchedAt: Instant
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfFetchedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfFetchedAt)
          }
          val _tmp_2: Instant? = __minstrelTypeConverters.longToInstant(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
          } else {
            _tmpFetchedAt = _tmp_2
          }
          _item = CachedPlaylistEntity(_tmpId,_tmpUserId,_tmpName,_tmpDescription,_tmpIsPublic,_tmpCoverPath,_tmpTrackCount,_tmpDurationSec,_tmpSystemVariant,_tmpFetchedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAll(): Flow<List<CachedPlaylistEntity>> {
    val _sql: String = "SELECT * FROM cached_playlists ORDER BY name COLLATE NOCASE"
    return createFlow(__db, false, arrayOf("cached_playlists")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "isPublic")
        val _columnIndexOfCoverPath: Int = getColumnIndexOrThrow(_stmt, "coverPath")
        val _columnIndexOfTrackCount: Int = getColumnIndexOrThrow(_stmt, "trackCount")
        val _columnIndexOfDurationSec: Int = getColumnIndexOrThrow(_stmt, "durationSec")
        val _columnIndexOfSystemVariant: Int = getColumnIndexOrThrow(_stmt, "systemVariant")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        val _result: MutableList<CachedPlaylistEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CachedPlaylistEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpIsPublic: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp != 0
          val _tmpCoverPath: String?
          if (_stmt.isNull(_columnIndexOfCoverPath)) {
            _tmpCoverPath = null
          } else {
            _tmpCoverPath = _stmt.getText(_columnIndexOfCoverPath)
          }
          val _tmpTrackCount: Int
          _tmpTrackCount = _stmt.getLong(_columnIndexOfTrackCount).toInt()
          val _tmpDurationSec: Int
          _tmpDurationSec = _stmt.getLong(_columnIndexOfDurationSec).toInt()
          val _tmpSystemVariant: String?
          if (_stmt.isNull(_columnIndexOfSystemVariant)) {
            _tmpSystemVariant = null
          } else {
            _tmpSystemVariant = _stmt.getText(_columnIndexOfSystemVariant)
          }
          val _tmpFetchedAt: Instant
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfFetchedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfFetchedAt)
          }
          val _tmp_2: Instant? = __minstrelTypeConverters.longToInstant(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
          } else {
            _tmpFetchedAt = _tmp_2
          }
          _item = CachedPlaylistEntity(_tmpId,_tmpUserId,_tmpName,_tmpDescription,_tmpIsPublic,_tmpCoverPath,_tmpTrackCount,_tmpDurationSec,_tmpSystemVariant,_tmpFetchedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeCachedCounts(): Flow<List<PlaylistCachedCount>> {
    val _sql: String =
        "\n        SELECT cpt.playlistId AS playlistId,\n               COUNT(*) AS cachedCount\n          FROM cached_playlist_tracks cpt\n          JOIN audio_cache_index aci ON aci.trackId = cpt.trackId\n         GROUP BY cpt.playlistId\n    "
    return createFlow(__db, false, arrayOf("cached_playlist_tracks", "audio_cache_index")) {
        _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPlaylistId: Int = 0
        val _columnIndexOfCachedCount: Int = 1
        val _result: MutableList<PlaylistCachedCount> = mutableListOf()
        while (_stmt.step()) {
          val _item: PlaylistCachedCount
          val _tmpPlaylistId: String
          _tmpPlaylistId = _stmt.getText(_columnIndexOfPlaylistId)
          val _tmpCachedCount: Int
          _tmpCachedCount = _stmt.getLong(_columnIndexOfCachedCount).toInt()
          _item = PlaylistCachedCount(_tmpPlaylistId,_tmpCachedCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(id: String): CachedPlaylistEntity? {
    val _sql: String = "SELECT * FROM cached_playlists WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfIsPublic: Int = getColumnIndexOrThrow(_stmt, "isPublic")
        val _columnIndexOfCoverPath: Int = getColumnIndexOrThrow(_stmt, "coverPath")
        val _columnIndexOfTrackCount: Int = getColumnIndexOrThrow(_stmt, "trackCount")
        val _columnIndexOfDurationSec: Int = getColumnIndexOrThrow(_stmt, "durationSec")
        val _columnIndexOfSystemVariant: Int = getColumnIndexOrThrow(_stmt, "systemVariant")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        val _result: CachedPlaylistEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpIsPublic: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsPublic).toInt()
          _tmpIsPublic = _tmp != 0
          val _tmpCoverPath: String?
          if (_stmt.isNull(_columnIndexOfCoverPath)) {
            _tmpCoverPath = null
          } else {
            _tmpCoverPath = _stmt.getText(_columnIndexOfCoverPath)
          }
          val _tmpTrackCount: Int
          _tmpTrackCount = _stmt.getLong(_columnIndexOfTrackCount).toInt()
          val _tmpDurationSec: Int
          _tmpDurationSec = _stmt.getLong(_columnIndexOfDurationSec).toInt()
          val _tmpSystemVariant: String?
          if (_stmt.isNull(_columnIndexOfSystemVariant)) {
            _tmpSystemVariant = null
          } else {
            _tmpSystemVariant = _stmt.getText(_columnIndexOfSystemVariant)
          }
          val _tmpFetchedAt: Instant
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfFetchedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfFetchedAt)
          }
          val _tmp_2: Instant? = __minstrelTypeConverters.longToInstant(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
          } else {
            _tmpFetchedAt = _tmp_2
          }
          _result = CachedPlaylistEntity(_tmpId,_tmpUserId,_tmpName,_tmpDescription,_tmpIsPublic,_tmpCoverPath,_tmpTrackCount,_tmpDurationSec,_tmpSystemVariant,_tmpFetchedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByIds(ids: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM cached_playlists WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteOwnedNotIn(userId: String, keepIds: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM cached_playlists WHERE userId = ? AND systemVariant IS NULL AND id NOT IN (")
    val _inputSize: Int = keepIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        _argIndex = 2
        for (_item: String in keepIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllOwned(userId: String): Unit {
    val _sql: String = "DELETE FROM cached_playlists WHERE userId = ? AND systemVariant IS NULL"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
