package com.bravefen.minstrel.cache.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.bravefen.minstrel.cache.db.MinstrelTypeConverters
import com.bravefen.minstrel.cache.db.entities.CachedLikeEntity

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CachedLikeDao_Impl(
  __db: RoomDatabase,
) : CachedLikeDao {
  private val __db: RoomDatabase

  private val __minstrelTypeConverters: MinstrelTypeConverters = MinstrelTypeConverters()

  private val __insertAdapterOfCachedLikeEntity: EntityInsertAdapter<CachedLikeEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCachedLikeEntity = object : EntityInsertAdapter<CachedLikeEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cached_likes` (`userId`,`entityType`,`entityId`,`likedAt`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CachedLikeEntity) {
        statement.bindText(1, entity.userId)
        statement.bindText(2, entity.entityType)
        statement.bindText(3, entity.entityId)
        val _tmp: Long? = __minstrelTypeConverters.instantToLong(entity.likedAt)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp)
        }
      }
    }
  }

  public override suspend fun upsertAll(rows: List<CachedLikeEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCachedLikeEntity.insert(_connection, rows)
  }

  public override suspend fun replaceAllForUser(userId: String, rows: List<CachedLikeEntity>): Unit =
      performInTransactionSuspending(__db) {
    super@CachedLikeDao_Impl.replaceAllForUser(userId, rows)
  }

  public override suspend fun delete(userId: String, entityType: String, entityId: String): Unit {
    val _sql: String =
        "DELETE FROM cached_likes WHERE userId = ? AND entityType = ? AND entityId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        _argIndex = 2
        _stmt.bindText(_argIndex, entityType)
        _argIndex = 3
        _stmt.bindText(_argIndex, entityId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearForUser(userId: String): Unit {
    val _sql: String =
        "DELETE FROM cached_likes WHERE userId = ?"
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

  public override fun observeIsLiked(userId: String, entityType: String, entityId: String): Flow<Boolean> {
    val _sql: String =
        "SELECT EXISTS(SELECT 1 FROM cached_likes WHERE userId = ? AND entityType = ? AND entityId = ?)"
    return createFlow(__db, false, arrayOf("cached_likes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        _argIndex = 2
        _stmt.bindText(_argIndex, entityType)
        _argIndex = 3
        _stmt.bindText(_argIndex, entityId)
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

  public override fun observeLikedTrackIds(userId: String): Flow<List<String>> {
    val _sql: String =
        "SELECT entityId FROM cached_likes WHERE userId = ? AND entityType = 'song' ORDER BY likedAt DESC"
    return createFlow(__db, false, arrayOf("cached_likes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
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

  public override fun observeLikedIdsOfType(userId: String, entityType: String): Flow<List<String>> {
    val _sql: String =
        "SELECT entityId FROM cached_likes WHERE userId = ? AND entityType = ? ORDER BY likedAt DESC"
    return createFlow(__db, false, arrayOf("cached_likes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        _argIndex = 2
        _stmt.bindText(_argIndex, entityType)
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

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
