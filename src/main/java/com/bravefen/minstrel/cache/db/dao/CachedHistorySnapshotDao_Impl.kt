package com.bravefen.minstrel.cache.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.bravefen.minstrel.cache.db.MinstrelTypeConverters
import com.bravefen.minstrel.cache.db.entities.CachedHistorySnapshotEntity

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CachedHistorySnapshotDao_Impl(
  __db: RoomDatabase,
) : CachedHistorySnapshotDao {
  private val __db: RoomDatabase

  private val __minstrelTypeConverters: MinstrelTypeConverters = MinstrelTypeConverters()

  private val __insertAdapterOfCachedHistorySnapshotEntity:
      EntityInsertAdapter<CachedHistorySnapshotEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCachedHistorySnapshotEntity = object :
        EntityInsertAdapter<CachedHistorySnapshotEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cached_history_snapshot` (`id`,`json`,`updatedAt`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CachedHistorySnapshotEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.json)
        val _tmp: Long? = __minstrelTypeConverters.instantToLong(entity.updatedAt)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
      }
    }
  }

  public override suspend fun upsert(row: CachedHistorySnapshotEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCachedHistorySnapshotEntity.insert(_connection, row)
  }

  public override fun observe(): Flow<CachedHistorySnapshotEntity?> {
    val _sql: String = "SELECT * FROM cached_history_snapshot WHERE id = 1"
    return createFlow(__db, false, arrayOf("cached_history_snapshot")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfJson: Int = getColumnIndexOrThrow(_stmt, "json")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: CachedHistorySnapshotEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpJson: String
          _tmpJson = _stmt.getText(_columnIndexOfJson)
          val _tmpUpdatedAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          val _tmp_1: Instant? = __minstrelTypeConverters.longToInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
          } else {
            _tmpUpdatedAt = _tmp_1
          }
          _result = CachedHistorySnapshotEntity(_tmpId,_tmpJson,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
