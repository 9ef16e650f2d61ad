package com.bravefen.minstrel.cache.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.bravefen.minstrel.cache.db.entities.CachedPlaylistTrackEntity

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CachedPlaylistTrackDao_Impl(
  __db: RoomDatabase,
) : CachedPlaylistTrackDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfCachedPlaylistTrackEntity:
      EntityInsertAdapter<CachedPlaylistTrackEntity>

  private val __insertAdapterOfCachedPlaylistTrackEntity_1:
      EntityInsertAdapter<CachedPlaylistTrackEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCachedPlaylistTrackEntity = object :
        EntityInsertAdapter<CachedPlaylistTrackEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cached_playlist_tracks` (`playlistId`,`trackId`,`position`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CachedPlaylistTrackEntity) {
        statement.bindText(1, entity.playlistId)
        statement.bindText(2, entity.trackId)
        statement.bindLong(3, entity.position.toLong())
      }
    }
    this.__insertAdapterOfCachedPlaylistTrackEntity_1 = object :
        EntityInsertAdapter<CachedPlaylistTrackEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `cached_playlist_tracks` (`playlistId`,`trackId`,`position`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CachedPlaylistTrackEntity) {
        statement.bindText(1, entity.playlistId)
        statement.bindText(2, entity.trackId)
        statement.bindLong(3, entity.position.toLong())
      }
    }
  }

  public override suspend fun upsertAll(rows: List<CachedPlaylistTrackEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCachedPlaylistTrackEntity.insert(_connection, rows)
  }

  public override suspend fun insertOrIgnore(row: CachedPlaylistTrackEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCachedPlaylistTrackEntity_1.insert(_connection, row)
  }

  public override suspend fun replacePlaylistTracks(playlistId: String,
      tracks: List<CachedPlaylistTrackEntity>): Unit = performInTransactionSuspending(__db) {
    super@CachedPlaylistTrackDao_Impl.replacePlaylistTracks(playlistId, tracks)
  }

  public override fun observeByPlaylist(playlistId: String): Flow<List<CachedPlaylistTrackEntity>> {
    val _sql: String =
        "SELECT * FROM cached_playlist_tracks WHERE playlistId = ? ORDER BY position ASC"
    return createFlow(__db, false, arrayOf("cached_playlist_tracks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, playlistId)
        val _columnIndexOfPlaylistId: Int = getColumnIndexOrThrow(_stmt, "playlistId")
        val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: MutableList<CachedPlaylistTrackEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CachedPlaylistTrackEntity
          val _tmpPlaylistId: String
          _tmpPlaylistId = _stmt.getText(_columnIndexOfPlaylistId)
          val _tmpTrackId: String
          _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _item = CachedPlaylistTrackEntity(_tmpPlaylistId,_tmpTrackId,_tmpPosition)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByPlaylist(playlistId: String): List<CachedPlaylistTrackEntity> {
    val _sql: String =
        "SELECT * FROM cached_playlist_tracks WHERE playlistId = ? ORDER BY position ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, playlistId)
        val _columnIndexOfPlaylistId: Int = getColumnIndexOrThrow(_stmt, "playlistId")
        val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: MutableList<CachedPlaylistTrackEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CachedPlaylistTrackEntity
          val _tmpPlaylistId: String
          _tmpPlaylistId = _stmt.getText(_columnIndexOfPlaylistId)
          val _tmpTrackId: String
          _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _item = CachedPlaylistTrackEntity(_tmpPlaylistId,_tmpTrackId,_tmpPosition)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun maxPosition(playlistId: String): Int? {
    val _sql: String = "SELECT MAX(position) FROM cached_playlist_tracks WHERE playlistId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, playlistId)
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByPlaylist(playlistId: String): Unit {
    val _sql: String = "DELETE FROM cached_playlist_tracks WHERE playlistId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, playlistId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteTracksFromPlaylist(playlistId: String, trackIds: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM cached_playlist_tracks WHERE playlistId = ? AND trackId IN (")
    val _inputSize: Int = trackIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, playlistId)
        _argIndex = 2
        for (_item: String in trackIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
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
