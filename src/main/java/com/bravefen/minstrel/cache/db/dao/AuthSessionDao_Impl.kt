/*
 * Stores and reads a single session row in the auth_session table, always addressed as id 0.
 * upsert writes the whole row through a prepared INSERT OR REPLACE adapter, while each set method
 * runs an UPDATE that changes one column of that same row. observe and get run the same SELECT and
 * map its columns to an AuthSessionEntity in the same way. observe wraps the read in a Flow that
 * re-runs whenever auth_session changes, while get reads once. The UPDATE statements only touch an
 * existing row, so upsert must have written a row with id 0 before any set call has an effect.
 */
package com.bravefen.minstrel.cache.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.bravefen.minstrel.cache.db.entities.AuthSessionEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Implements AuthSessionDao against the given RoomDatabase, and every statement runs on a
 * connection handed out by that database.
 */
public class AuthSessionDao_Impl(
  __db: RoomDatabase,
) : AuthSessionDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every upsert call, so the INSERT text and its binding order
   * stay fixed for the life of this object.
   */
  private val __insertAdapterOfAuthSessionEntity: EntityInsertAdapter<AuthSessionEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfAuthSessionEntity = object : EntityInsertAdapter<AuthSessionEntity>() {
      // When the new row conflicts with an existing one on a unique or primary key, OR REPLACE
      // deletes the old row and inserts the new one instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `auth_session` (`id`,`sessionCookie`,`baseUrl`,`userJson`,`themeMode`,`clientId`,`cacheSettingsJson`,`diagnosticsOptOut`) VALUES (?,?,?,?,?,?,?,?)"

      // Placeholders are bound 1-based in the column order of the INSERT text, so adding or
      // reordering a column means changing both together. Nullable strings bind SQL NULL instead
      // of text, and baseUrl is always bound as text.
      protected override fun bind(statement: SQLiteStatement, entity: AuthSessionEntity) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpSessionCookie: String? = entity.sessionCookie
        if (_tmpSessionCookie == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpSessionCookie)
        }
        statement.bindText(3, entity.baseUrl)
        val _tmpUserJson: String? = entity.userJson
        if (_tmpUserJson == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpUserJson)
        }
        val _tmpThemeMode: String? = entity.themeMode
        if (_tmpThemeMode == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpThemeMode)
        }
        val _tmpClientId: String? = entity.clientId
        if (_tmpClientId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpClientId)
        }
        val _tmpCacheSettingsJson: String? = entity.cacheSettingsJson
        if (_tmpCacheSettingsJson == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCacheSettingsJson)
        }
        // The boolean is stored as an integer, with true written as 1 and false as 0.
        val _tmp: Int = if (entity.diagnosticsOptOut) 1 else 0
        statement.bindLong(8, _tmp.toLong())
      }
    }
  }

  /**
   * The false and true flags ask for a writable connection inside a transaction, so the insert
   * either completes or leaves the table as it was.
   */
  public override suspend fun upsert(row: AuthSessionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAuthSessionEntity.insert(_connection, row)
  }

  public override fun observe(): Flow<AuthSessionEntity?> {
    val _sql: String = "SELECT * FROM auth_session WHERE id = 0"
    // The Flow re-runs this block and emits a fresh result each time the auth_session table is
    // reported as changed. Changes to other tables do not trigger it.
    return createFlow(__db, false, arrayOf("auth_session")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name rather than assumed, and a missing column throws
        // instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionCookie: Int = getColumnIndexOrThrow(_stmt, "sessionCookie")
        val _columnIndexOfBaseUrl: Int = getColumnIndexOrThrow(_stmt, "baseUrl")
        val _columnIndexOfUserJson: Int = getColumnIndexOrThrow(_stmt, "userJson")
        val _columnIndexOfThemeMode: Int = getColumnIndexOrThrow(_stmt, "themeMode")
        val _columnIndexOfClientId: Int = getColumnIndexOrThrow(_stmt, "clientId")
        val _columnIndexOfCacheSettingsJson: Int = getColumnIndexOrThrow(_stmt, "cacheSettingsJson")
        val _columnIndexOfDiagnosticsOptOut: Int = getColumnIndexOrThrow(_stmt, "diagnosticsOptOut")
        val _result: AuthSessionEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSessionCookie: String?
          if (_stmt.isNull(_columnIndexOfSessionCookie)) {
            _tmpSessionCookie = null
          } else {
            _tmpSessionCookie = _stmt.getText(_columnIndexOfSessionCookie)
          }
          val _tmpBaseUrl: String
          // baseUrl is read without a null check, which matches the insert adapter always binding
          // it as text.
          _tmpBaseUrl = _stmt.getText(_columnIndexOfBaseUrl)
          val _tmpUserJson: String?
          if (_stmt.isNull(_columnIndexOfUserJson)) {
            _tmpUserJson = null
          } else {
            _tmpUserJson = _stmt.getText(_columnIndexOfUserJson)
          }
          val _tmpThemeMode: String?
          if (_stmt.isNull(_columnIndexOfThemeMode)) {
            _tmpThemeMode = null
          } else {
            _tmpThemeMode = _stmt.getText(_columnIndexOfThemeMode)
          }
          val _tmpClientId: String?
          if (_stmt.isNull(_columnIndexOfClientId)) {
            _tmpClientId = null
          } else {
            _tmpClientId = _stmt.getText(_columnIndexOfClientId)
          }
          val _tmpCacheSettingsJson: String?
          if (_stmt.isNull(_columnIndexOfCacheSettingsJson)) {
            _tmpCacheSettingsJson = null
          } else {
            _tmpCacheSettingsJson = _stmt.getText(_columnIndexOfCacheSettingsJson)
          }
          val _tmpDiagnosticsOptOut: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDiagnosticsOptOut).toInt()
          // Any nonzero stored value reads back as true, so 1 or 2 gives true and only 0 gives
          // false.
          _tmpDiagnosticsOptOut = _tmp != 0
          _result = AuthSessionEntity(_tmpId,_tmpSessionCookie,_tmpBaseUrl,_tmpUserJson,_tmpThemeMode,_tmpClientId,_tmpCacheSettingsJson,_tmpDiagnosticsOptOut)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing the statement in finally releases it even when a column lookup or a read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same query and mapping as observe, but reads once on a read-only connection without a
   * transaction. It returns null when no row with id 0 exists.
   */
  public override suspend fun `get`(): AuthSessionEntity? {
    val _sql: String = "SELECT * FROM auth_session WHERE id = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionCookie: Int = getColumnIndexOrThrow(_stmt, "sessionCookie")
        val _columnIndexOfBaseUrl: Int = getColumnIndexOrThrow(_stmt, "baseUrl")
        val _columnIndexOfUserJson: Int = getColumnIndexOrThrow(_stmt, "userJson")
        val _columnIndexOfThemeMode: Int = getColumnIndexOrThrow(_stmt, "themeMode")
        val _columnIndexOfClientId: Int = getColumnIndexOrThrow(_stmt, "clientId")
        val _columnIndexOfCacheSettingsJson: Int = getColumnIndexOrThrow(_stmt, "cacheSettingsJson")
        val _columnIndexOfDiagnosticsOptOut: Int = getColumnIndexOrThrow(_stmt, "diagnosticsOptOut")
        val _result: AuthSessionEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSessionCookie: String?
          if (_stmt.isNull(_columnIndexOfSessionCookie)) {
            _tmpSessionCookie = null
          } else {
            _tmpSessionCookie = _stmt.getText(_columnIndexOfSessionCookie)
          }
          val _tmpBaseUrl: String
          _tmpBaseUrl = _stmt.getText(_columnIndexOfBaseUrl)
          val _tmpUserJson: String?
          if (_stmt.isNull(_columnIndexOfUserJson)) {
            _tmpUserJson = null
          } else {
            _tmpUserJson = _stmt.getText(_columnIndexOfUserJson)
          }
          val _tmpThemeMode: String?
          if (_stmt.isNull(_columnIndexOfThemeMode)) {
            _tmpThemeMode = null
          } else {
            _tmpThemeMode = _stmt.getText(_columnIndexOfThemeMode)
          }
          val _tmpClientId: String?
          if (_stmt.isNull(_columnIndexOfClientId)) {
            _tmpClientId = null
          } else {
            _tmpClientId = _stmt.getText(_columnIndexOfClientId)
          }
          val _tmpCacheSettingsJson: String?
          if (_stmt.isNull(_columnIndexOfCacheSettingsJson)) {
            _tmpCacheSettingsJson = null
          } else {
            _tmpCacheSettingsJson = _stmt.getText(_columnIndexOfCacheSettingsJson)
          }
          val _tmpDiagnosticsOptOut: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDiagnosticsOptOut).toInt()
          _tmpDiagnosticsOptOut = _tmp != 0
          _result = AuthSessionEntity(_tmpId,_tmpSessionCookie,_tmpBaseUrl,_tmpUserJson,_tmpThemeMode,_tmpClientId,_tmpCacheSettingsJson,_tmpDiagnosticsOptOut)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only sessionCookie, and a null argument clears it to SQL NULL. If no row with id 0
   * exists, no row matches, nothing is written and no error is raised.
   */
  public override suspend fun setSessionCookie(cookie: String?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE auth_session SET sessionCookie = ? WHERE id = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // SQLite parameter indexes start at 1, and this statement has a single placeholder.
      var _argIndex: Int = 1
      if (cookie == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, cookie)
      }
      // A single step executes the UPDATE, and there is no result row to read.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Takes a non-null String, so this method can replace baseUrl but can never clear it.
   */
  public override suspend fun setBaseUrl(baseUrl: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE auth_session SET baseUrl = ? WHERE id = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, baseUrl)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * As with setSessionCookie, a null argument stores SQL NULL in userJson.
   */
  public override suspend fun setUserJson(userJson: String?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE auth_session SET userJson = ? WHERE id = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (userJson == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, userJson)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun setThemeMode(themeMode: String?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE auth_session SET themeMode = ? WHERE id = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (themeMode == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, themeMode)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun setClientId(clientId: String?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE auth_session SET clientId = ? WHERE id = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (clientId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, clientId)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The text is written into cacheSettingsJson exactly as given, without being parsed or merged
   * with the stored value.
   */
  public override suspend fun setCacheSettingsJson(json: String?): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE auth_session SET cacheSettingsJson = ? WHERE id = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (json == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, json)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Stored as 1 or 0, the same encoding the insert adapter writes and the readers decode with a
   * nonzero test.
   */
  public override suspend fun setDiagnosticsOptOut(optOut: Boolean): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE auth_session SET diagnosticsOptOut = ? WHERE id = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (optOut) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column here is handled with plain text, integer or
     * boolean bindings, so no type converter classes are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
