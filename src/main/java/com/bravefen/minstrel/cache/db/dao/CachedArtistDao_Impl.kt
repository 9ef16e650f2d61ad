package com.bravefen.minstrel.cache.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.bravefen.minstrel.cache.db.MinstrelTypeConverters
import com.bravefen.minstrel.cache.db.entities.CachedArtistEntity

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CachedArtistDao_Impl(
  __db: RoomDatabase,
) : CachedArtistDao {
  private val __db: RoomDatabase

  private val __minstrelTypeConverters: MinstrelTypeConverters = MinstrelTypeConverters()

  private val __insertAdapterOfCachedArtistEntity: EntityInsertAdapter<CachedArtistEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCachedArtistEntity = object : EntityInsertAdapter<CachedArtistEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cached_artists` (`id`,`name`,`sortName`,`mbid`,`artistThumbPath`,`artistFanartPath`,`fetchedAt`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CachedArtistEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.sortName)
        val _tmpMbid: String? = entity.mbid
        if (_tmpMbid == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpMbid)
        }
        val _tmpArtistThumbPath: String? = entity.artistThumbPath
        if (_tmpArtistThumbPath == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpArtistThumbPath)
        }
        val _tmpArtistFanartPath: String? = entity.artistFanartPath
        if (_tmpArtistFanartPath == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpArtistFanartPath)
        }
        val _tmp: Long? = __minstrelTypeConverters.instantToLong(entity.fetchedAt)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp)
        }
      }
    }
  }

  public override suspend fun upsertAll(rows: List<CachedArtistEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCachedArtistEntity.insert(_connection, rows)
  }

  public override fun observeAll(): Flow<List<CachedArtistEntity>> {
    val _sql: String = "SELECT * FROM cached_artists ORDER BY sortName COLLATE NOCASE ASC"
    return createFlow(__db, false, arrayOf("cached_artists")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSortName: Int = getColumnIndexOrThrow(_stmt, "sortName")
        val _columnIndexOfMbid: Int = getColumnIndexOrThrow(_stmt, "mbid")
        val _columnIndexOfArtistThumbPath: Int = getColumnIndexOrThrow(_stmt, "artistThumbPath")
        val _columnIndexOfArtistFanartPath: Int = getColumnIndexOrThrow(_stmt, "artistFanartPath")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        val _result: MutableList<CachedArtistEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CachedArtistEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSortName: String
          _tmpSortName = _stmt.getText(_columnIndexOfSortName)
          val _tmpMbid: String?
          if (_stmt.isNull(_columnIndexOfMbid)) {
            _tmpMbid = null
          } else {
            _tmpMbid = _stmt.getText(_columnIndexOfMbid)
          }
          val _tmpArtistThumbPath: String?
          if (_stmt.isNull(_columnIndexOfArtistThumbPath)) {
            _tmpArtistThumbPath = null
          } else {
            _tmpArtistThumbPath = _stmt.getText(_columnIndexOfArtistThumbPath)
          }
          val _tmpArtistFanartPath: String?
          if (_stmt.isNull(_columnIndexOfArtistFanartPath)) {
            _tmpArtistFanartPath = null
          } else {
            _tmpArtistFanartPath = _stmt.getText(_columnIndexOfArtistFanartPath)
          }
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
          _item = CachedArtistEntity(_tmpId,_tmpName,_tmpSortName,_tmpMbid,_tmpArtistThumbPath,_tmpArtistFanartPath,_tmpFetchedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(id: String): CachedArtistEntity? {
    val _sql: String = "SELECT * FROM cached_artists WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSortName: Int = getColumnIndexOrThrow(_stmt, "sortName")
        val _columnIndexOfMbid: Int = getColumnIndexOrThrow(_stmt, "mbid")
        val _columnIndexOfArtistThumbPath: Int = getColumnIndexOrThrow(_stmt, "artistThumbPath")
        val _columnIndexOfArtistFanartPath: Int = getColumnIndexOrThrow(_stmt, "artistFanartPath")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        val _result: CachedArtistEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSortName: String
          _tmpSortName = _stmt.getText(_columnIndexOfSortName)
          val _tmpMbid: String?
          if (_stmt.isNull(_columnIndexOfMbid)) {
            _tmpMbid = null
          } else {
            _tmpMbid = _stmt.getText(_columnIndexOfMbid)
          }
          val _tmpArtistThumbPath: String?
          if (_stmt.isNull(_columnIndexOfArtistThumbPath)) {
            _tmpArtistThumbPath = null
          } else {
            _tmpArtistThumbPath = _stmt.getText(_columnIndexOfArtistThumbPath)
          }
          val _tmpArtistFanartPath: String?
          if (_stmt.isNull(_columnIndexOfArtistFanartPath)) {
            _tmpArtistFanartPath = null
          } else {
            _tmpArtistFanartPath = _stmt.getText(_columnIndexOfArtistFanartPath)
          }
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
          _result = CachedArtistEntity(_tmpId,_tmpName,_tmpSortName,_tmpMbid,_tmpArtistThumbPath,_tmpArtistFanartPath,_tmpFetchedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeById(id: String): Flow<CachedArtistEntity?> {
    val _sql: String = "SELECT * FROM cached_artists WHERE id = ?"
    return createFlow(__db, false, arrayOf("cached_artists")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSortName: Int = getColumnIndexOrThrow(_stmt, "sortName")
        val _columnIndexOfMbid: Int = getColumnIndexOrThrow(_stmt, "mbid")
        val _columnIndexOfArtistThumbPath: Int = getColumnIndexOrThrow(_stmt, "artistThumbPath")
        val _columnIndexOfArtistFanartPath: Int = getColumnIndexOrThrow(_stmt, "artistFanartPath")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        val _result: CachedArtistEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSortName: String
          _tmpSortName = _stmt.getText(_columnIndexOfSortName)
          val _tmpMbid: String?
          if (_stmt.isNull(_columnIndexOfMbid)) {
            _tmpMbid = null
          } else {
            _tmpMbid = _stmt.getText(_columnIndexOfMbid)
          }
          val _tmpArtistThumbPath: String?
          if (_stmt.isNull(_columnIndexOfArtistThumbPath)) {
            _tmpArtistThumbPath = null
          } else {
            _tmpArtistThumbPath = _stmt.getText(_columnIndexOfArtistThumbPath)
          }
          val _tmpArtistFanartPath: String?
          if (_stmt.isNull(_columnIndexOfArtistFanartPath)) {
            _tmpArtistFanartPath = null
          } else {
            _tmpArtistFanartPath = _stmt.getText(_columnIndexOfArtistFanartPath)
          }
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
          _result = CachedArtistEntity(_tmpId,_tmpName,_tmpSortName,_tmpMbid,_tmpArtistThumbPath,_tmpArtistFanartPath,_tmpFetchedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun searchByName(q: String, limit: Int): List<CachedArtistEntity> {
    val _sql: String =
        "SELECT * FROM cached_artists WHERE sortName LIKE '%' || ? || '%' COLLATE NOCASE ORDER BY sortName COLLATE NOCASE ASC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, q)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSortName: Int = getColumnIndexOrThrow(_stmt, "sortName")
        val _columnIndexOfMbid: Int = getColumnIndexOrThrow(_stmt, "mbid")
        val _columnIndexOfArtistThumbPath: Int = getColumnIndexOrThrow(_stmt, "artistThumbPath")
        val _columnIndexOfArtistFanartPath: Int = getColumnIndexOrThrow(_stmt, "artistFanartPath")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        val _result: MutableList<CachedArtistEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CachedArtistEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSortName: String
          _tmpSortName = _stmt.getText(_columnIndexOfSortName)
          val _tmpMbid: String?
          if (_stmt.isNull(_columnIndexOfMbid)) {
            _tmpMbid = null
          } else {
            _tmpMbid = _stmt.getText(_columnIndexOfMbid)
          }
          val _tmpArtistThumbPath: String?
          if (_stmt.isNull(_columnIndexOfArtistThumbPath)) {
            _tmpArtistThumbPath = null
          } else {
            _tmpArtistThumbPath = _stmt.getText(_columnIndexOfArtistThumbPath)
          }
          val _tmpArtistFanartPath: String?
          if (_stmt.isNull(_columnIndexOfArtistFanartPath)) {
            _tmpArtistFanartPath = null
          } else {
            _tmpArtistFanartPath = _stmt.getText(_columnIndexOfArtistFanartPath)
          }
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
          _item = CachedArtistEntity(_tmpId,_tmpName,_tmpSortName,_tmpMbid,_tmpArtistThumbPath,_tmpArtistFanartPath,_tmpFetchedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun idsStaleBefore(before: Long, limit: Int): List<String> {
    val _sql: String = "SELECT id FROM cached_artists WHERE fetchedAt < ? LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, before)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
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

  public override suspend fun deleteByIds(ids: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM cached_artists WHERE id IN (")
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

  public override suspend fun clear(): Unit {
    val _sql: String = "DELETE FROM cached_artists"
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
