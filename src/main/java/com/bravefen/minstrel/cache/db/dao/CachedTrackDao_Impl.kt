/*
 * Implements the cached-track data access interface on a Room database by mapping rows of the
 * cached_tracks table to CachedTrackEntity values and back. All inserts go through one insert
 * adapter, which binds twelve fields in the column order of its INSERT OR REPLACE statement.
 * Deletes build their SQL in place. Every read prepares a statement, looks up each column index by
 * name, steps through the rows to build entities, and closes the statement in a finally block. One
 * MinstrelTypeConverters instance turns the fetchedAt Instant into a Long on write and back on
 * read; one-shot calls run through performSuspending, while the observe methods return Flows from
 * createFlow.
 */
package com.bravefen.minstrel.cache.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.bravefen.minstrel.cache.db.MinstrelTypeConverters
import com.bravefen.minstrel.cache.db.entities.CachedTrackEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

/**
 * The suppressions cover the unchecked casts and deprecated Room APIs that the code below relies
 * on.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class CachedTrackDao_Impl(
  __db: RoomDatabase,
) : CachedTrackDao {
  /**
   * Database handed in through the constructor and assigned in init; every query and write runs
   * against it.
   */
  private val __db: RoomDatabase

  /**
   * Shared by the insert adapter and all read paths. Writes use instantToLong and reads use
   * longToInstant, so a change to either method changes how stored rows are read back.
   */
  private val __minstrelTypeConverters: MinstrelTypeConverters = MinstrelTypeConverters()

  /**
   * Built once in init and reused by every upsertAll call, so its SQL text and bind order are
   * fixed for the object's lifetime.
   */
  private val __insertAdapterOfCachedTrackEntity: EntityInsertAdapter<CachedTrackEntity>
  init {
    // Assigned before the adapter is built, so the field is already set when the anonymous adapter
    // is created.
    this.__db = __db
    this.__insertAdapterOfCachedTrackEntity = object : EntityInsertAdapter<CachedTrackEntity>() {
      // With INSERT OR REPLACE, SQLite deletes any existing row that conflicts on a primary or
      // unique key and then inserts the new one. This lets upsertAll overwrite a track instead of
      // failing on a duplicate id.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cached_tracks` (`id`,`albumId`,`artistId`,`title`,`durationMs`,`trackNumber`,`discNumber`,`filePath`,`fileFormat`,`genre`,`missing`,`fetchedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Bind indexes 1 to 12 must line up with the column list in createQuery; adding or
      // reordering a column means renumbering every index after it.
      protected override fun bind(statement: SQLiteStatement, entity: CachedTrackEntity) {
        // The first four fields are non-null Strings, so they are bound as text without a null
        // check.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.albumId)
        statement.bindText(3, entity.artistId)
        statement.bindText(4, entity.title)
        // The Int duration is widened to Long because SQLite statements bind integers as Long;
        // reads narrow it back with toInt.
        statement.bindLong(5, entity.durationMs.toLong())
        // Each nullable field is read into a local once and bound as SQL NULL when absent. For
        // example, a track with no trackNumber stores NULL in column 6, not 0.
        val _tmpTrackNumber: Int? = entity.trackNumber
        if (_tmpTrackNumber == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpTrackNumber.toLong())
        }
        val _tmpDiscNumber: Int? = entity.discNumber
        if (_tmpDiscNumber == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpDiscNumber.toLong())
        }
        val _tmpFilePath: String? = entity.filePath
        if (_tmpFilePath == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpFilePath)
        }
        val _tmpFileFormat: String? = entity.fileFormat
        if (_tmpFileFormat == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpFileFormat)
        }
        val _tmpGenre: String? = entity.genre
        if (_tmpGenre == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpGenre)
        }
        // The Boolean is stored as the integer 1 or 0. Reads treat any nonzero value as true.
        val _tmp: Int = if (entity.missing) 1 else 0
        statement.bindLong(11, _tmp.toLong())
        // The converter's result is nullable, and a null result is stored as NULL. Every read path
        // throws on a NULL fetchedAt, so such a row can be written but not read back.
        val _tmpFetchedAt: Long? = __minstrelTypeConverters.instantToLong(entity.fetchedAt)
        if (_tmpFetchedAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpFetchedAt)
        }
      }
    }
  }

  /**
   * Inserts the whole list in one call, with a writable connection and inside a transaction (the
   * false and true flags). If a row throws, the exception propagates out of the transaction
   * instead of returning normally.
   */
  public override suspend fun upsertAll(rows: List<CachedTrackEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCachedTrackEntity.insert(_connection, rows)
  }

  /**
   * Emits every track of one album, ordered by disc and then by track. SQLite puts NULLs first in
   * ascending order, so the rows (disc 1, track 2), (disc NULL, track 5) and (disc 1, track 1)
   * come out as NULL/5, 1/1, 1/2.
   */
  public override fun observeByAlbum(albumId: String): Flow<List<CachedTrackEntity>> {
    val _sql: String =
        "SELECT * FROM cached_tracks WHERE albumId = ? ORDER BY discNumber ASC, trackNumber ASC"
    // createFlow re-runs this block and emits a fresh list whenever the cached_tracks table is
    // invalidated by a write, including writes to other albums.
    return createFlow(__db, false, arrayOf("cached_tracks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the prepared statement even when mapping throws, for example on a
      // NULL fetchedAt.
      try {
        var _argIndex: Int = 1
        // The single ? is bound at index 1, because SQLite parameter indexes start at 1 while
        // column indexes below start at 0.
        _stmt.bindText(_argIndex, albumId)
        // Indexes are looked up by name instead of assumed from SELECT *. A missing column makes
        // getColumnIndexOrThrow throw before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
        val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfTrackNumber: Int = getColumnIndexOrThrow(_stmt, "trackNumber")
        val _columnIndexOfDiscNumber: Int = getColumnIndexOrThrow(_stmt, "discNumber")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfFileFormat: Int = getColumnIndexOrThrow(_stmt, "fileFormat")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfMissing: Int = getColumnIndexOrThrow(_stmt, "missing")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        // Stays empty, and is emitted as an empty list, when the album has no rows.
        val _result: MutableList<CachedTrackEntity> = mutableListOf()
        // step() advances to the next row and returns false after the last one, ending the loop.
        while (_stmt.step()) {
          val _item: CachedTrackEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAlbumId: String
          _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
          val _tmpArtistId: String
          _tmpArtistId = _stmt.getText(_columnIndexOfArtistId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDurationMs: Int
          // The stored Long is narrowed with toInt to match the Int field that bind widened.
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs).toInt()
          // Nullable columns are tested with isNull first, because getLong on a NULL column would
          // not yield null.
          val _tmpTrackNumber: Int?
          if (_stmt.isNull(_columnIndexOfTrackNumber)) {
            _tmpTrackNumber = null
          } else {
            _tmpTrackNumber = _stmt.getLong(_columnIndexOfTrackNumber).toInt()
          }
          val _tmpDiscNumber: Int?
          if (_stmt.isNull(_columnIndexOfDiscNumber)) {
            _tmpDiscNumber = null
          } else {
            _tmpDiscNumber = _stmt.getLong(_columnIndexOfDiscNumber).toInt()
          }
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpFileFormat: String?
          if (_stmt.isNull(_columnIndexOfFileFormat)) {
            _tmpFileFormat = null
          } else {
            _tmpFileFormat = _stmt.getText(_columnIndexOfFileFormat)
          }
          val _tmpGenre: String?
          if (_stmt.isNull(_columnIndexOfGenre)) {
            _tmpGenre = null
          } else {
            _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          }
          val _tmpMissing: Boolean
          val _tmp: Int
          // Any nonzero integer maps to true: 1 and 2 both give true, and only 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfMissing).toInt()
          _tmpMissing = _tmp != 0
          val _tmpFetchedAt: Instant
          // A NULL column is passed on to the converter as a null Long instead of being read with
          // getLong.
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfFetchedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfFetchedAt)
          }
          // A null Instant, from a NULL column or from the converter, makes error throw
          // IllegalStateException. That aborts the whole query, and for a Flow it ends the stream
          // with that exception.
          val _tmp_2: Instant? = __minstrelTypeConverters.longToInstant(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
          } else {
            _tmpFetchedAt = _tmp_2
          }
          // Arguments are passed by position, so their order must follow the CachedTrackEntity
          // constructor.
          _item =
              CachedTrackEntity(_tmpId,_tmpAlbumId,_tmpArtistId,_tmpTitle,_tmpDurationMs,_tmpTrackNumber,_tmpDiscNumber,_tmpFilePath,_tmpFileFormat,_tmpGenre,_tmpMissing,_tmpFetchedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs on every path, so the statement is released whether the block returns or throws.
        _stmt.close()
      }
    }
  }

  /**
   * Runs as a read-only, non-transactional call (the true and false flags) and returns the first
   * matching row, or null when the id is absent.
   */
  public override suspend fun getById(id: String): CachedTrackEntity? {
    val _sql: String = "SELECT * FROM cached_tracks WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
        val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfTrackNumber: Int = getColumnIndexOrThrow(_stmt, "trackNumber")
        val _columnIndexOfDiscNumber: Int = getColumnIndexOrThrow(_stmt, "discNumber")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfFileFormat: Int = getColumnIndexOrThrow(_stmt, "fileFormat")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfMissing: Int = getColumnIndexOrThrow(_stmt, "missing")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        // Steps at most once: if several rows matched, only the first would be mapped.
        val _result: CachedTrackEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAlbumId: String
          _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
          val _tmpArtistId: String
          _tmpArtistId = _stmt.getText(_columnIndexOfArtistId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDurationMs: Int
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs).toInt()
          val _tmpTrackNumber: Int?
          if (_stmt.isNull(_columnIndexOfTrackNumber)) {
            _tmpTrackNumber = null
          } else {
            _tmpTrackNumber = _stmt.getLong(_columnIndexOfTrackNumber).toInt()
          }
          val _tmpDiscNumber: Int?
          if (_stmt.isNull(_columnIndexOfDiscNumber)) {
            _tmpDiscNumber = null
          } else {
            _tmpDiscNumber = _stmt.getLong(_columnIndexOfDiscNumber).toInt()
          }
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpFileFormat: String?
          if (_stmt.isNull(_columnIndexOfFileFormat)) {
            _tmpFileFormat = null
          } else {
            _tmpFileFormat = _stmt.getText(_columnIndexOfFileFormat)
          }
          val _tmpGenre: String?
          if (_stmt.isNull(_columnIndexOfGenre)) {
            _tmpGenre = null
          } else {
            _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          }
          val _tmpMissing: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfMissing).toInt()
          _tmpMissing = _tmp != 0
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
          _result =
              CachedTrackEntity(_tmpId,_tmpAlbumId,_tmpArtistId,_tmpTitle,_tmpDurationMs,_tmpTrackNumber,_tmpDiscNumber,_tmpFilePath,_tmpFileFormat,_tmpGenre,_tmpMissing,_tmpFetchedAt)
        } else {
          // No row means no track with this id, so the caller gets null instead of an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the row for one id, or null while it does not exist. It re-emits on any change to
   * cached_tracks, even a change to an unrelated row, with the same value in that case.
   */
  public override fun observeById(id: String): Flow<CachedTrackEntity?> {
    val _sql: String = "SELECT * FROM cached_tracks WHERE id = ?"
    return createFlow(__db, false, arrayOf("cached_tracks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
        val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfTrackNumber: Int = getColumnIndexOrThrow(_stmt, "trackNumber")
        val _columnIndexOfDiscNumber: Int = getColumnIndexOrThrow(_stmt, "discNumber")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfFileFormat: Int = getColumnIndexOrThrow(_stmt, "fileFormat")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfMissing: Int = getColumnIndexOrThrow(_stmt, "missing")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        // Same single-step mapping as getById, but run again on every invalidation.
        val _result: CachedTrackEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAlbumId: String
          _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
          val _tmpArtistId: String
          _tmpArtistId = _stmt.getText(_columnIndexOfArtistId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDurationMs: Int
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs).toInt()
          val _tmpTrackNumber: Int?
          if (_stmt.isNull(_columnIndexOfTrackNumber)) {
            _tmpTrackNumber = null
          } else {
            _tmpTrackNumber = _stmt.getLong(_columnIndexOfTrackNumber).toInt()
          }
          val _tmpDiscNumber: Int?
          if (_stmt.isNull(_columnIndexOfDiscNumber)) {
            _tmpDiscNumber = null
          } else {
            _tmpDiscNumber = _stmt.getLong(_columnIndexOfDiscNumber).toInt()
          }
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpFileFormat: String?
          if (_stmt.isNull(_columnIndexOfFileFormat)) {
            _tmpFileFormat = null
          } else {
            _tmpFileFormat = _stmt.getText(_columnIndexOfFileFormat)
          }
          val _tmpGenre: String?
          if (_stmt.isNull(_columnIndexOfGenre)) {
            _tmpGenre = null
          } else {
            _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          }
          val _tmpMissing: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfMissing).toInt()
          _tmpMissing = _tmp != 0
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
          _result =
              CachedTrackEntity(_tmpId,_tmpAlbumId,_tmpArtistId,_tmpTitle,_tmpDurationMs,_tmpTrackNumber,_tmpDiscNumber,_tmpFilePath,_tmpFileFormat,_tmpGenre,_tmpMissing,_tmpFetchedAt)
        } else {
          // Emitting null lets collectors see that a track was deleted after having existed.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fetches every track whose id is in the list, with the SQL assembled per call because the
   * number of placeholders depends on the list size.
   */
  public override suspend fun getByIds(ids: List<String>): List<CachedTrackEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM cached_tracks WHERE id IN (")
    val _inputSize: Int = ids.size
    // Writes one ? per id, separated by commas: for ["a","b","c"] the SQL becomes "... WHERE id IN
    // (?,?,?)".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The statement text is fixed before the database call, so the bind loop below must produce
    // exactly as many values as there are placeholders.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The counter starts at 1 and advances once per id, so the n-th id fills the n-th
        // placeholder.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
        val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfTrackNumber: Int = getColumnIndexOrThrow(_stmt, "trackNumber")
        val _columnIndexOfDiscNumber: Int = getColumnIndexOrThrow(_stmt, "discNumber")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfFileFormat: Int = getColumnIndexOrThrow(_stmt, "fileFormat")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfMissing: Int = getColumnIndexOrThrow(_stmt, "missing")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        // Rows come back in the database's order, not the order of ids. Repeated ids in the input
        // still match each row only once, and ids with no row are simply absent.
        val _result: MutableList<CachedTrackEntity> = mutableListOf()
        while (_stmt.step()) {
          // Named _item_1 because _item is already the loop variable of the bind loop above in
          // this block.
          val _item_1: CachedTrackEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAlbumId: String
          _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
          val _tmpArtistId: String
          _tmpArtistId = _stmt.getText(_columnIndexOfArtistId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDurationMs: Int
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs).toInt()
          val _tmpTrackNumber: Int?
          if (_stmt.isNull(_columnIndexOfTrackNumber)) {
            _tmpTrackNumber = null
          } else {
            _tmpTrackNumber = _stmt.getLong(_columnIndexOfTrackNumber).toInt()
          }
          val _tmpDiscNumber: Int?
          if (_stmt.isNull(_columnIndexOfDiscNumber)) {
            _tmpDiscNumber = null
          } else {
            _tmpDiscNumber = _stmt.getLong(_columnIndexOfDiscNumber).toInt()
          }
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpFileFormat: String?
          if (_stmt.isNull(_columnIndexOfFileFormat)) {
            _tmpFileFormat = null
          } else {
            _tmpFileFormat = _stmt.getText(_columnIndexOfFileFormat)
          }
          val _tmpGenre: String?
          if (_stmt.isNull(_columnIndexOfGenre)) {
            _tmpGenre = null
          } else {
            _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          }
          val _tmpMissing: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfMissing).toInt()
          _tmpMissing = _tmp != 0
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
          _item_1 =
              CachedTrackEntity(_tmpId,_tmpAlbumId,_tmpArtistId,_tmpTitle,_tmpDurationMs,_tmpTrackNumber,_tmpDiscNumber,_tmpFilePath,_tmpFileFormat,_tmpGenre,_tmpMissing,_tmpFetchedAt)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to limit tracks whose title contains q, ignoring case, sorted by title also
   * ignoring case.
   */
  public override suspend fun searchByTitle(q: String, limit: Int): List<CachedTrackEntity> {
    // The pattern is built in SQL by concatenating '%', q and '%'. For q = "love" it matches
    // "Lovely Day" and "Endless Love". % and _ inside q act as LIKE wildcards, and an empty q
    // matches every non-null title.
    val _sql: String =
        "SELECT * FROM cached_tracks WHERE title LIKE '%' || ? || '%' COLLATE NOCASE ORDER BY title COLLATE NOCASE ASC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // q fills the first ?, inside the LIKE pattern.
        _stmt.bindText(_argIndex, q)
        // The index is set explicitly to 2 for the LIMIT placeholder. A negative limit makes
        // SQLite apply no limit.
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
        val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfTrackNumber: Int = getColumnIndexOrThrow(_stmt, "trackNumber")
        val _columnIndexOfDiscNumber: Int = getColumnIndexOrThrow(_stmt, "discNumber")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfFileFormat: Int = getColumnIndexOrThrow(_stmt, "fileFormat")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfMissing: Int = getColumnIndexOrThrow(_stmt, "missing")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        val _result: MutableList<CachedTrackEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CachedTrackEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAlbumId: String
          _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
          val _tmpArtistId: String
          _tmpArtistId = _stmt.getText(_columnIndexOfArtistId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDurationMs: Int
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs).toInt()
          val _tmpTrackNumber: Int?
          if (_stmt.isNull(_columnIndexOfTrackNumber)) {
            _tmpTrackNumber = null
          } else {
            _tmpTrackNumber = _stmt.getLong(_columnIndexOfTrackNumber).toInt()
          }
          val _tmpDiscNumber: Int?
          if (_stmt.isNull(_columnIndexOfDiscNumber)) {
            _tmpDiscNumber = null
          } else {
            _tmpDiscNumber = _stmt.getLong(_columnIndexOfDiscNumber).toInt()
          }
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpFileFormat: String?
          if (_stmt.isNull(_columnIndexOfFileFormat)) {
            _tmpFileFormat = null
          } else {
            _tmpFileFormat = _stmt.getText(_columnIndexOfFileFormat)
          }
          val _tmpGenre: String?
          if (_stmt.isNull(_columnIndexOfGenre)) {
            _tmpGenre = null
          } else {
            _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          }
          val _tmpMissing: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfMissing).toInt()
          _tmpMissing = _tmp != 0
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
          _item =
              CachedTrackEntity(_tmpId,_tmpAlbumId,_tmpArtistId,_tmpTitle,_tmpDurationMs,_tmpTrackNumber,_tmpDiscNumber,_tmpFilePath,_tmpFileFormat,_tmpGenre,_tmpMissing,_tmpFetchedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the ids of rows whose stored fetchedAt is below before, up to limit rows. before is
   * compared with the raw stored Long, so it must use the same encoding that instantToLong writes.
   */
  public override suspend fun idsStaleBefore(before: Long, limit: Int): List<String> {
    // There is no ORDER BY, so which stale rows fall within the limit is unspecified. A row with a
    // NULL fetchedAt never satisfies the < test.
    val _sql: String = "SELECT id FROM cached_tracks WHERE fetchedAt < ? LIMIT ?"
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
          // Column 0 is id, because the query selects only that column, so no name lookup is
          // needed.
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
   * Deletes every row whose id is in the list, using the same one-placeholder-per-id SQL as
   * getByIds. Ids with no row are ignored.
   */
  public override suspend fun deleteByIds(ids: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM cached_tracks WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Runs on a writable connection inside a transaction, so the delete happens as one statement
    // and one unit of work.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A single step executes the DELETE; there are no result rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row from cached_tracks in one transaction; collectors of the observe Flows then
   * receive empty results.
   */
  public override suspend fun clear(): Unit {
    val _sql: String = "DELETE FROM cached_tracks"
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
    /**
     * Returns an empty list because this class builds its own MinstrelTypeConverters instead of
     * taking a converter instance from the database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
