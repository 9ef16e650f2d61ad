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
import com.bravefen.minstrel.cache.db.entities.CachedHomeIndexEntity

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CachedHomeIndexDao_Impl(
  __db: RoomDatabase,
) : CachedHomeIndexDao {
  private val __db: RoomDatabase

  private val __minstrelTypeConverters: MinstrelTypeConverters = MinstrelTypeConverters()

  private val __insertAdapterOfCachedHomeIndexEntity:
      EntityInsertAdapter<CachedHomeIndexEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfCachedHomeIndexEntity = object :
        EntityInsertAdapter<CachedHomeIndexEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cached_home_index` (`section`,`position`,`entityType`,`entityId`,`fetchedAt`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CachedHomeIndexEntity) {
        statement.bindText(1, entity.section)
        statement.bindLong(2, entity.position.toLong())
        statement.bindText(3, entity.entityType)
        statement.bindText(4, entity.entityId)
        val _tmp: Long? = __minstrelTypeConverters.instantToLong(entity.fetchedAt)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp)
        }
      }
    }
  }

  public override suspend fun upsertAll(rows: List<CachedHomeIndexEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCachedHomeIndexEntity.insert(_connection, rows)
  }

  public override suspend fun replaceSections(sections: List<String>,
      rows: List<CachedHomeIndexEntity>): Unit = performInTransactionSuspending(__db) {
    super@CachedHomeIndexDao_Impl.replaceSections(sections, rows)
  }

  public override fun observeBySection(section: String): Flow<List<CachedHomeIndexEntity>> {
    val _sql: String = "SELECT * FROM cached_home_index WHERE section = ? ORDER BY position ASC"
    return createFlow(__db, false, arrayOf("cached_home_index")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, section)
        val _columnIndexOfSection: Int = getColumnIndexOrThrow(_stmt, "section")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfEntityType: Int = getColumnIndexOrThrow(_stmt, "entityType")
        val _columnIndexOfEntityId: Int = getColumnIndexOrThrow(_stmt, "entityId")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        val _result: MutableList<CachedHomeIndexEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CachedHomeIndexEntity
          val _tmpSection: String
          _tmpSection = _stmt.getText(_columnIndexOfSection)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpEntityType: String
          _tmpEntityType = _stmt.getText(_columnIndexOfEntityType)
          val _tmpEntityId: String
          _tmpEntityId = _stmt.getText(_columnIndexOfEntityId)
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
          _item =
              CachedHomeIndexEntity(_tmpSection,_tmpPosition,_tmpEntityType,_tmpEntityId,_tmpFetchedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getBySection(section: String): List<CachedHomeIndexEntity> {
    val _sql: String = "SELECT * FROM cached_home_index WHERE section = ? ORDER BY position ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, section)
        val _columnIndexOfSection: Int = getColumnIndexOrThrow(_stmt, "section")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfEntityType: Int = getColumnIndexOrThrow(_stmt, "entityType")
        val _columnIndexOfEntityId: Int = getColumnIndexOrThrow(_stmt, "entityId")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        val _result: MutableList<CachedHomeIndexEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CachedHomeIndexEntity
          val _tmpSection: String
          _tmpSection = _stmt.getText(_columnIndexOfSection)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpEntityType: String
          _tmpEntityType = _stmt.getText(_columnIndexOfEntityType)
          val _tmpEntityId: String
          _tmpEntityId = _stmt.getText(_columnIndexOfEntityId)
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
          _item =
              CachedHomeIndexEntity(_tmpSection,_tmpPosition,_tmpEntityType,_tmpEntityId,_tmpFetchedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun hasAny(): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM cached_home_index)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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

  public override suspend fun deleteSections(sections: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM cached_home_index WHERE section IN (")
    val _inputSize: Int = sections.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item in sections) {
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
    val _sql: String = "DELETE FROM cached_home_index"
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
