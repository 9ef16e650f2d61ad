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
import com.bravefen.minstrel.cache.db.entities.CachedQuarantineEntity

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CachedQuarantineDao_Impl(
  __db: RoomDatabase,
) : CachedQuarantineDao {
  private val __db: RoomDatabase

  private val __minstrelTypeConverters: MinstrelTypeConverters = MinstrelTypeConverters()

  private val __insertAdapterOfCachedQuarantineEntity: EntityInsertAdapter<CachedQuarantineEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCachedQuarantineEntity = object :
        EntityInsertAdapter<CachedQuarantineEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cached_quarantine_mine` (`trackId`,`reason`,`notes`,`createdAt`,`trackTitle`,`trackDurationMs`,`albumId`,`albumTitle`,`albumCoverArtPath`,`artistId`,`artistName`,`fetchedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CachedQuarantineEntity) {
        statement.bindText(1, entity.trackId)
        statement.bindText(2, entity.reason)
        val _tmpNotes: String? = entity.notes
        if (_tmpNotes == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpNotes)
        }
        statement.bindText(4, entity.createdAt)
        statement.bindText(5, entity.trackTitle)
        statement.bindLong(6, entity.trackDurationMs.toLong())
        statement.bindText(7, entity.albumId)
        statement.bindText(8, entity.albumTitle)
        val _tmpAlbumCoverArtPath: String? = entity.albumCoverArtPath
        if (_tmpAlbumCoverArtPath == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpAlbumCoverArtPath)
        }
        statement.bindText(10, entity.artistId)
        statement.bindText(11, entity.artistName)
        val _tmp: Long? = __minstrelTypeConverters.instantToLong(entity.fetchedAt)
        if (_tmp == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp)
        }
      }
    }
  }

  public override suspend fun upsert(row: CachedQuarantineEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfCachedQuarantineEntity.insert(_connection, row)
  }

  public override suspend fun upsertAll(rows: List<CachedQuarantineEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCachedQuarantineEntity.insert(_connection, rows)
  }

  public override suspend fun replaceAll(rows: List<CachedQuarantineEntity>): Unit =
      performInTransactionSuspending(__db) {
    super@CachedQuarantineDao_Impl.replaceAll(rows)
  }

  public override fun observeAll(): Flow<List<CachedQuarantineEntity>> {
    val _sql: String = "SELECT * FROM cached_quarantine_mine ORDER BY createdAt DESC"
    return createFlow(__db, false, arrayOf("cached_quarantine_mine")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
        val _columnIndexOfReason: Int = getColumnIndexOrThrow(_stmt, "reason")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfTrackTitle: Int = getColumnIndexOrThrow(_stmt, "trackTitle")
        val _columnIndexOfTrackDurationMs: Int = getColumnIndexOrThrow(_stmt, "trackDurationMs")
        val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
        val _columnIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_stmt, "albumTitle")
        val _columnIndexOfAlbumCoverArtPath: Int = getColumnIndexOrThrow(_stmt, "albumCoverArtPath")
        val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
        val _columnIndexOfArtistName: Int = getColumnIndexOrThrow(_stmt, "artistName")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        val _result: MutableList<CachedQuarantineEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CachedQuarantineEntity
          val _tmpTrackId: String
          _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
          val _tmpReason: String
          _tmpReason = _stmt.getText(_columnIndexOfReason)
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          val _tmpTrackTitle: String
          _tmpTrackTitle = _stmt.getText(_columnIndexOfTrackTitle)
          val _tmpTrackDurationMs: Int
          _tmpTrackDurationMs = _stmt.getLong(_columnIndexOfTrackDurationMs).toInt()
          val _tmpAlbumId: String
          _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
          val _tmpAlbumTitle: String
          _tmpAlbumTitle = _stmt.getText(_columnIndexOfAlbumTitle)
          val _tmpAlbumCoverArtPath: String?
          if (_stmt.isNull(_columnIndexOfAlbumCoverArtPath)) {
            _tmpAlbumCoverArtPath = null
          } else {
            _tmpAlbumCoverArtPath = _stmt.getText(_columnIndexOfAlbumCoverArtPath)
          }
          val _tmpArtistId: String
          _tmpArtistId = _stmt.getText(_columnIndexOfArtistId)
          val _tmpArtistName: String
          _tmpArtistName = _stmt.getText(_columnIndexOfArtistName)
          val _tmpFetchedAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfFetchedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfFetchedAt)
          }
          val _tmp_1: Instant? = __minstrelTypeConverters.longToInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
          } else {
            _tmpFetchedAt = _tmp_1
          }
          _item = CachedQuarantineEntity(_tmpTrackId,_tmpReason,_tmpNotes,_tmpCreatedAt,_tmpTrackTitle,_tmpTrackDurationMs,_tmpAlbumId,_tmpAlbumTitle,_tmpAlbumCoverArtPath,_tmpArtistId,_tmpArtistName,_tmpFetchedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeIsHidden(trackId: String): Flow<Boolean> {
    val _sql: String =
        "SELECT EXISTS(SELECT 1 FROM cached_quarantine_mine WHERE trackId = ? AND reason = 'hidden')"
    return createFlow(__db, false, arrayOf("cached_quarantine_mine")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, trackId)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeFlaggedTrackIds(): Flow<List<String>> {
    val _sql: String = "SELECT trackId FROM cached_quarantine_mine WHERE reason = 'hidden'"
    return createFlow(__db, false, arrayOf("cached_quarantine_mine")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByTrackId(trackId: String): Unit {
    val _sql: String = "DELETE FROM cached_quarantine_mine WHERE trackId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, trackId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByTrackIds(trackIds: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM cached_quarantine_mine WHERE trackId IN (")
    val _inputSize: Int = trackIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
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

  public override suspend fun clear(): Unit {
    val _sql: String = "DELETE FROM cached_quarantine_mine"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
