/*
 * Reads and writes the audio cache index table through Room's SQLite statement API, turning each
 * row into an AudioCacheIndexEntity and back. Writes run through performSuspending on a writable
 * connection inside a transaction; one-shot reads run read-only without one, and observeAll uses
 * createFlow so its query re-runs when the table changes. Every full-row read looks columns up by
 * name and passes the two timestamps and the source through the single MinstrelTypeConverters
 * instance, failing with an error when cachedAt or source decodes to null. Byte totals, recency
 * order and eviction order are computed in SQL rather than in Kotlin.
 */
package com.bravefen.minstrel.cache.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.bravefen.minstrel.cache.db.CacheSource
import com.bravefen.minstrel.cache.db.MinstrelTypeConverters
import com.bravefen.minstrel.cache.db.entities.AudioCacheIndexEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

@Suppress("unused", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
public class AudioCacheIndexDao_Impl(
  __db: RoomDatabase,
) : AudioCacheIndexDao {
  /**
   * Database handle passed to every performSuspending and createFlow call below; assigned once in
   * init.
   */
  private val __db: RoomDatabase

  /**
   * Built here with its no-arg constructor rather than supplied from outside, which is why
   * getRequiredConverters() stays empty.
   */
  private val __minstrelTypeConverters: MinstrelTypeConverters = MinstrelTypeConverters()

  /**
   * Holds the INSERT OR REPLACE statement and its binder used by upsert; built in init, where the
   * binder can reach the converters field.
   */
  private val __insertAdapterOfAudioCacheIndexEntity: EntityInsertAdapter<AudioCacheIndexEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfAudioCacheIndexEntity =
        object : EntityInsertAdapter<AudioCacheIndexEntity>() {
          // OR REPLACE makes a conflicting insert delete the old row and write the new one, so
          // upsert overwrites every column, lastPlayedAt included, with the values in the entity
          // passed in.
          protected override fun createQuery(): String =
              "INSERT OR REPLACE INTO `audio_cache_index` (`trackId`,`path`,`sizeBytes`,`cachedAt`,`lastPlayedAt`,`source`) VALUES (?,?,?,?,?,?)"

          // Bind positions 1 to 6 follow the column list in createQuery; each of the three
          // converted columns binds SQL NULL whenever its converter returns null.
          protected override fun bind(statement: SQLiteStatement, entity: AudioCacheIndexEntity) {
            statement.bindText(1, entity.trackId)
            statement.bindText(2, entity.path)
            statement.bindLong(3, entity.sizeBytes.toLong())
            val _tmpCachedAt: Long? = __minstrelTypeConverters.instantToLong(entity.cachedAt)
            if (_tmpCachedAt == null) {
              statement.bindNull(4)
            } else {
              statement.bindLong(4, _tmpCachedAt)
            }
            val _tmpLastPlayedAt: Long? =
                __minstrelTypeConverters.instantToLong(entity.lastPlayedAt)
            if (_tmpLastPlayedAt == null) {
              statement.bindNull(5)
            } else {
              statement.bindLong(5, _tmpLastPlayedAt)
            }
            val _tmpSource: String? = __minstrelTypeConverters.sourceToName(entity.source)
            if (_tmpSource == null) {
              statement.bindNull(6)
            } else {
              statement.bindText(6, _tmpSource)
            }
          }
        }
  }

  /**
   * The flags mean a writable connection (isReadOnly false) inside a transaction (inTransaction
   * true); the one-shot reads below pass the opposite pair.
   */
  public override suspend fun upsert(row: AudioCacheIndexEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfAudioCacheIndexEntity.insert(_connection, row)
  }

  /**
   * Emits the whole table ordered by lastPlayedAt, most recent first, with rows whose lastPlayedAt
   * is NULL at the end, and emits again whenever Room records a write to audio_cache_index.
   */
  public override fun observeAll(): Flow<List<AudioCacheIndexEntity>> {
    val _sql: String = "SELECT * FROM audio_cache_index ORDER BY lastPlayedAt DESC NULLS LAST"
    // false means the block runs outside a transaction; the table-name array is what Room watches
    // to decide when to re-run the query.
    return createFlow(__db, false, arrayOf("audio_cache_index")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are resolved by name because SELECT * fixes no order in code; a missing column
        // throws here, before any row is read.
        val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSizeBytes: Int = getColumnIndexOrThrow(_stmt, "sizeBytes")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cachedAt")
        val _columnIndexOfLastPlayedAt: Int = getColumnIndexOrThrow(_stmt, "lastPlayedAt")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _result: MutableList<AudioCacheIndexEntity> = mutableListOf()
        // Each step moves to the next row and returns false after the last one, so an empty table
        // yields an empty list.
        while (_stmt.step()) {
          val _item: AudioCacheIndexEntity
          val _tmpTrackId: String
          _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpSizeBytes: Int
          // The stored value is read as a 64-bit integer and narrowed to the entity's Int.
          _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes).toInt()
          val _tmpCachedAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCachedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCachedAt)
          }
          val _tmp_1: Instant? = __minstrelTypeConverters.longToInstant(_tmp)
          if (_tmp_1 == null) {
            // cachedAt is non-null in the entity, so a null column or a converter that yields null
            // throws IllegalStateException and aborts the whole query; no partial list is
            // returned.
            error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
          } else {
            _tmpCachedAt = _tmp_1
          }
          val _tmpLastPlayedAt: Instant?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfLastPlayedAt)
          }
          // lastPlayedAt is nullable in the entity, so a null from the converter is passed through
          // as is.
          _tmpLastPlayedAt = __minstrelTypeConverters.longToInstant(_tmp_2)
          val _tmpSource: CacheSource
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfSource)
          }
          val _tmp_4: CacheSource? = __minstrelTypeConverters.nameToSource(_tmp_3)
          if (_tmp_4 == null) {
            // As with cachedAt, a missing or unconvertible source fails the whole read instead of
            // skipping the row.
            error("Expected NON-NULL 'com.bravefen.minstrel.cache.db.CacheSource', but it was NULL.")
          } else {
            _tmpSource = _tmp_4
          }
          _item =
              AudioCacheIndexEntity(_tmpTrackId,_tmpPath,_tmpSizeBytes,_tmpCachedAt,_tmpLastPlayedAt,_tmpSource)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a row fails to decode.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the decoded row whose trackId matches, or null when the first step finds nothing; only
   * one step is taken, so further matches would be ignored.
   */
  public override suspend fun get(trackId: String): AudioCacheIndexEntity? {
    val _sql: String = "SELECT * FROM audio_cache_index WHERE trackId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, trackId)
        val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSizeBytes: Int = getColumnIndexOrThrow(_stmt, "sizeBytes")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cachedAt")
        val _columnIndexOfLastPlayedAt: Int = getColumnIndexOrThrow(_stmt, "lastPlayedAt")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _result: AudioCacheIndexEntity?
        if (_stmt.step()) {
          val _tmpTrackId: String
          _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpSizeBytes: Int
          _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes).toInt()
          val _tmpCachedAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCachedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCachedAt)
          }
          val _tmp_1: Instant? = __minstrelTypeConverters.longToInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
          } else {
            _tmpCachedAt = _tmp_1
          }
          val _tmpLastPlayedAt: Instant?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfLastPlayedAt)
          }
          _tmpLastPlayedAt = __minstrelTypeConverters.longToInstant(_tmp_2)
          val _tmpSource: CacheSource
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfSource)
          }
          val _tmp_4: CacheSource? = __minstrelTypeConverters.nameToSource(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.bravefen.minstrel.cache.db.CacheSource', but it was NULL.")
          } else {
            _tmpSource = _tmp_4
          }
          _result =
              AudioCacheIndexEntity(_tmpTrackId,_tmpPath,_tmpSizeBytes,_tmpCachedAt,_tmpLastPlayedAt,_tmpSource)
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
   * The IN list is built at call time with one placeholder per id, so three ids give IN (?,?,?),
   * and binding then fills positions 1 to trackIds.size in list order. Rows come back in SQLite's
   * order, not the order of trackIds, and ids with no row are simply absent.
   */
  public override suspend fun getByTrackIds(trackIds: List<String>): List<AudioCacheIndexEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM audio_cache_index WHERE trackId IN (")
    val _inputSize: Int = trackIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in trackIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSizeBytes: Int = getColumnIndexOrThrow(_stmt, "sizeBytes")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cachedAt")
        val _columnIndexOfLastPlayedAt: Int = getColumnIndexOrThrow(_stmt, "lastPlayedAt")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _result: MutableList<AudioCacheIndexEntity> = mutableListOf()
        // Each row is decoded as in observeAll.
        while (_stmt.step()) {
          val _item_1: AudioCacheIndexEntity
          val _tmpTrackId: String
          _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpSizeBytes: Int
          _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes).toInt()
          val _tmpCachedAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCachedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCachedAt)
          }
          val _tmp_1: Instant? = __minstrelTypeConverters.longToInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
          } else {
            _tmpCachedAt = _tmp_1
          }
          val _tmpLastPlayedAt: Instant?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfLastPlayedAt)
          }
          _tmpLastPlayedAt = __minstrelTypeConverters.longToInstant(_tmp_2)
          val _tmpSource: CacheSource
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfSource)
          }
          val _tmp_4: CacheSource? = __minstrelTypeConverters.nameToSource(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.bravefen.minstrel.cache.db.CacheSource', but it was NULL.")
          } else {
            _tmpSource = _tmp_4
          }
          _item_1 =
              AudioCacheIndexEntity(_tmpTrackId,_tmpPath,_tmpSizeBytes,_tmpCachedAt,_tmpLastPlayedAt,_tmpSource)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Since the query selects only trackId, each value is read from column 0 directly.
   */
  public override suspend fun allCachedTrackIds(): List<String> {
    val _sql: String = "SELECT trackId FROM audio_cache_index"
    return performSuspending(__db, true, false) { _connection ->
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

  /**
   * Uses the same ordering as observeAll but returns the ids once, without observing changes.
   */
  public override suspend fun trackIdsByRecency(): List<String> {
    val _sql: String = "SELECT trackId FROM audio_cache_index ORDER BY lastPlayedAt DESC NULLS LAST"
    return performSuspending(__db, true, false) { _connection ->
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

  /**
   * Lists one source's rows in eviction order: NULL lastPlayedAt first, then oldest lastPlayedAt,
   * ties broken by oldest cachedAt. Example: A (lastPlayedAt NULL, cachedAt 10), B (lastPlayedAt
   * 5), C (lastPlayedAt NULL, cachedAt 3) come back as C, A, B.
   */
  public override suspend fun evictionCandidates(source: CacheSource): List<AudioCacheIndexEntity> {
    val _sql: String =
        "SELECT * FROM audio_cache_index WHERE source = ? ORDER BY lastPlayedAt ASC NULLS FIRST, cachedAt ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The argument goes through the same sourceToName conversion used when rows are written,
        // so it compares against the stored text form.
        val _tmpSource: String? = __minstrelTypeConverters.sourceToName(source)
        if (_tmpSource == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmpSource)
        }
        val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfSizeBytes: Int = getColumnIndexOrThrow(_stmt, "sizeBytes")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cachedAt")
        val _columnIndexOfLastPlayedAt: Int = getColumnIndexOrThrow(_stmt, "lastPlayedAt")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _result: MutableList<AudioCacheIndexEntity> = mutableListOf()
        // Row decoding matches observeAll.
        while (_stmt.step()) {
          val _item: AudioCacheIndexEntity
          val _tmpTrackId: String
          _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
          val _tmpPath: String
          _tmpPath = _stmt.getText(_columnIndexOfPath)
          val _tmpSizeBytes: Int
          _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes).toInt()
          val _tmpCachedAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCachedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCachedAt)
          }
          val _tmp_1: Instant? = __minstrelTypeConverters.longToInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
          } else {
            _tmpCachedAt = _tmp_1
          }
          val _tmpLastPlayedAt: Instant?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfLastPlayedAt)
          }
          _tmpLastPlayedAt = __minstrelTypeConverters.longToInstant(_tmp_2)
          val _tmpSource_1: CacheSource
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfSource)
          }
          val _tmp_4: CacheSource? = __minstrelTypeConverters.nameToSource(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.bravefen.minstrel.cache.db.CacheSource', but it was NULL.")
          } else {
            _tmpSource_1 = _tmp_4
          }
          _item =
              AudioCacheIndexEntity(_tmpTrackId,_tmpPath,_tmpSizeBytes,_tmpCachedAt,_tmpLastPlayedAt,_tmpSource_1)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * SUM over no rows is NULL, so COALESCE turns an empty table into 0 rather than a NULL read as 0
   * by getLong.
   */
  public override suspend fun totalBytes(): Long {
    val _sql: String = "SELECT COALESCE(SUM(sizeBytes), 0) FROM audio_cache_index"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        // getLong(0) reads the single aggregate column.
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same sum as totalBytes restricted to one source; a source with no rows yields 0 through the
   * COALESCE.
   */
  public override suspend fun bytesBySource(source: CacheSource): Long {
    val _sql: String = "SELECT COALESCE(SUM(sizeBytes), 0) FROM audio_cache_index WHERE source = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmpSource: String? = __minstrelTypeConverters.sourceToName(source)
        if (_tmpSource == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmpSource)
        }
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only lastPlayedAt for the matching track; when no row has that trackId the UPDATE
   * affects nothing and no row is created, so the track must already have been upserted.
   */
  public override suspend fun touchLastPlayed(trackId: String, at: Instant): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "UPDATE audio_cache_index SET lastPlayedAt = ? WHERE trackId = ?"
    // use closes the statement after the single step that executes the UPDATE.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmpAt: Long? = __minstrelTypeConverters.instantToLong(at)
      if (_tmpAt == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmpAt)
      }
      // Position 2 is the trackId in the WHERE clause, after the SET value at position 1.
      _argIndex = 2
      _stmt.bindText(_argIndex, trackId)
      _stmt.step()
    }
  }

  /**
   * Deleting a trackId that has no row affects nothing and does not fail.
   */
  public override suspend fun deleteByTrackId(trackId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM audio_cache_index WHERE trackId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, trackId)
      _stmt.step()
    }
  }

  /**
   * Builds one placeholder per id inside the transaction and removes every listed row in a single
   * DELETE.
   */
  public override suspend fun deleteByTrackIds(trackIds: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM audio_cache_index WHERE trackId IN (")
    val _inputSize: Int = trackIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      for (_item: String in trackIds) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    }
  }

  /**
   * Empties the index table in one transaction; only database rows are removed.
   */
  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM audio_cache_index"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
