package com.bravefen.minstrel.cache.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.bravefen.minstrel.cache.db.MinstrelTypeConverters
import com.bravefen.minstrel.cache.db.entities.SyncMetadataEntity

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

import kotlinx.datetime.Instant

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SyncMetadataDao_Impl(
  __db: RoomDatabase,
) : SyncMetadataDao {
  private val __db: RoomDatabase

  private val __minstrelTypeConverters: MinstrelTypeConverters = MinstrelTypeConverters()

  private val __insertAdapterOfSyncMetadataEntity: EntityInsertAdapter<SyncMetadataEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSyncMetadataEntity = object : EntityInsertAdapter<SyncMetadataEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `sync_metadata` (`id`,`cursor`,`lastSyncAt`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SyncMetadataEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.cursor)
        val _tmp: Long? = __minstrelTypeConverters.instantToLong(entity.lastSyncAt)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
      }
    }
  }

  public override suspend fun upsert(row: SyncMetadataEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfSyncMetadataEntity.insert(_connection, row)
  }

  public override suspend fun `get`(): SyncMetadataEntity? {
    val _sql: String = "SELECT * FROM sync_metadata WHERE id = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCursor: Int = getColumnIndexOrThrow(_stmt, "cursor")
        val _columnIndexOfLastSyncAt: Int = getColumnIndexOrThrow(_stmt, "lastSyncAt")
        val _result: SyncMetadataEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCursor: Long
          _tmpCursor = _stmt.getLong(_columnIndexOfCursor)
          val _tmpLastSyncAt: Instant?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastSyncAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastSyncAt)
          }
          _tmpLastSyncAt = __minstrelTypeConverters.longToInstant(_tmp)
          _result = SyncMetadataEntity(_tmpId,_tmpCursor,_tmpLastSyncAt)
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
