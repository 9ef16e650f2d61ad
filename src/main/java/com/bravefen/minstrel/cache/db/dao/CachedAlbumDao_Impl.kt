/*
 * Maps rows of the cached_albums SQLite table to CachedAlbumEntity objects and back through Room's
 * connection API, implementing CachedAlbumDao. All inserts go through one adapter, which binds an
 * entity's eight fields to an INSERT OR REPLACE statement and converts fetchedAt with
 * MinstrelTypeConverters. Reads prepare a statement, bind any arguments and look up column
 * positions by name. They then step through the rows, rebuild entities and close the statement in
 * a finally block. The observe methods wrap that read in a Flow that reruns whenever cached_albums
 * changes, while the suspend methods run once. One converter instance serves both writing and
 * reading, so a stored fetchedAt comes back only as faithfully as longToInstant undoes
 * instantToLong.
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
import com.bravefen.minstrel.cache.db.entities.CachedAlbumEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

@Suppress(
    "CAST_NEVER_SUCCEEDS",
    "UNCHECKED_CAST",
    "DEPRECATION",
    "REDUNDANT_PROJECTION",
    "REMOVAL",
)
public class CachedAlbumDao_Impl(
    __db: RoomDatabase,
) : CachedAlbumDao {
  /**
   * Database handle passed to every performSuspending and createFlow call; each query works on the
   * connection handed to its lambda, and the class keeps no connection of its own.
   */
  private val __db: RoomDatabase

  /**
   * Shared by the insert adapter and every read method; it turns fetchedAt from an Instant into
   * the Long stored in the column and back again.
   */
  private val __minstrelTypeConverters: MinstrelTypeConverters = MinstrelTypeConverters()

  /**
   * Built once in init and reused by upsertAll for every batch it inserts.
   */
  private val __insertAdapterOfCachedAlbumEntity: EntityInsertAdapter<CachedAlbumEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCachedAlbumEntity = object : EntityInsertAdapter<CachedAlbumEntity>() {
      // OR REPLACE makes a row whose key already exists overwrite the old row instead of failing,
      // which is what gives upsertAll its upsert behaviour. The order of the column list here
      // fixes bind positions 1 to 8 in bind below.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cached_albums` (`id`,`artistId`,`title`,`sortTitle`,`releaseDate`,`coverPath`,`mbid`,`fetchedAt`) VALUES (?,?,?,?,?,?,?,?)"

      // Bind positions are 1-based and follow the column list of createQuery; nullable fields bind
      // SQL NULL explicitly, because bindText takes a non-null String.
      protected override fun bind(statement: SQLiteStatement, entity: CachedAlbumEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.artistId)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.sortTitle)
        val _tmpReleaseDate: String? = entity.releaseDate
        if (_tmpReleaseDate == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpReleaseDate)
        }
        val _tmpCoverPath: String? = entity.coverPath
        if (_tmpCoverPath == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpCoverPath)
        }
        val _tmpMbid: String? = entity.mbid
        if (_tmpMbid == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpMbid)
        }
        // fetchedAt is stored as whatever Long instantToLong returns, or NULL if it returns null;
        // reads later rebuild the Instant with longToInstant and throw if that yields null.
        val _tmp: Long? = __minstrelTypeConverters.instantToLong(entity.fetchedAt)
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp)
        }
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction (isReadOnly false, inTransaction true), so
   * if any row throws the whole batch is rolled back; an empty list inserts nothing.
   */
  public override suspend fun upsertAll(rows: List<CachedAlbumEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCachedAlbumEntity.insert(_connection, rows)
  }

  public override fun observeAll(): Flow<List<CachedAlbumEntity>> {
    val _sql: String = "SELECT * FROM cached_albums ORDER BY sortTitle COLLATE NOCASE ASC"
    // createFlow watches the cached_albums table and re-runs this block after each change to it,
    // emitting a fresh list each time, with the first emission coming from the initial run.
    return createFlow(__db, false, arrayOf("cached_albums")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are resolved by name rather than by position because the order of SELECT *
        // follows the table definition; a missing column throws here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSortTitle: Int = getColumnIndexOrThrow(_stmt, "sortTitle")
        val _columnIndexOfReleaseDate: Int = getColumnIndexOrThrow(_stmt, "releaseDate")
        val _columnIndexOfCoverPath: Int = getColumnIndexOrThrow(_stmt, "coverPath")
        val _columnIndexOfMbid: Int = getColumnIndexOrThrow(_stmt, "mbid")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        val _result: MutableList<CachedAlbumEntity> = mutableListOf()
        // step returns true once per row and false at the end, so an empty table yields an empty
        // list, never null.
        while (_stmt.step()) {
          val _item: CachedAlbumEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpArtistId: String
          _tmpArtistId = _stmt.getText(_columnIndexOfArtistId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSortTitle: String
          _tmpSortTitle = _stmt.getText(_columnIndexOfSortTitle)
          // Nullable columns are checked with isNull first so that SQL NULL becomes Kotlin null
          // for the entity's optional fields.
          val _tmpReleaseDate: String?
          if (_stmt.isNull(_columnIndexOfReleaseDate)) {
            _tmpReleaseDate = null
          } else {
            _tmpReleaseDate = _stmt.getText(_columnIndexOfReleaseDate)
          }
          val _tmpCoverPath: String?
          if (_stmt.isNull(_columnIndexOfCoverPath)) {
            _tmpCoverPath = null
          } else {
            _tmpCoverPath = _stmt.getText(_columnIndexOfCoverPath)
          }
          val _tmpMbid: String?
          if (_stmt.isNull(_columnIndexOfMbid)) {
            _tmpMbid = null
          } else {
            _tmpMbid = _stmt.getText(_columnIndexOfMbid)
          }
          // fetchedAt is read as a raw Long, or null, and only then converted to an Instant,
          // mirroring the conversion in bind.
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfFetchedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfFetchedAt)
          }
          val _tmpFetchedAt: Instant? = __minstrelTypeConverters.longToInstant(_tmp)
          // Only a non-null Instant is passed to the constructor, so a NULL column, or a converter
          // that yields null, aborts the whole query with an IllegalStateException instead of
          // skipping that row.
          if (_tmpFetchedAt == null) {
            error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
          } else {
            _item = CachedAlbumEntity(_tmpId,_tmpArtistId,_tmpTitle,_tmpSortTitle,_tmpReleaseDate,_tmpCoverPath,_tmpMbid,_tmpFetchedAt)
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row mapping as observeAll, filtered to one artist; the Flow re-runs on any
   * change to cached_albums, not only on changes to this artist's rows.
   */
  public override fun observeByArtist(artistId: String): Flow<List<CachedAlbumEntity>> {
    val _sql: String = "SELECT * FROM cached_albums WHERE artistId = ? ORDER BY sortTitle COLLATE NOCASE ASC"
    return createFlow(__db, false, arrayOf("cached_albums")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite bind indices start at 1; this single placeholder is the artistId in the WHERE
        // clause.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, artistId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSortTitle: Int = getColumnIndexOrThrow(_stmt, "sortTitle")
        val _columnIndexOfReleaseDate: Int = getColumnIndexOrThrow(_stmt, "releaseDate")
        val _columnIndexOfCoverPath: Int = getColumnIndexOrThrow(_stmt, "coverPath")
        val _columnIndexOfMbid: Int = getColumnIndexOrThrow(_stmt, "mbid")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        val _result: MutableList<CachedAlbumEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CachedAlbumEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpArtistId: String
          _tmpArtistId = _stmt.getText(_columnIndexOfArtistId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSortTitle: String
          _tmpSortTitle = _stmt.getText(_columnIndexOfSortTitle)
          val _tmpReleaseDate: String?
          if (_stmt.isNull(_columnIndexOfReleaseDate)) {
            _tmpReleaseDate = null
          } else {
            _tmpReleaseDate = _stmt.getText(_columnIndexOfReleaseDate)
          }
          val _tmpCoverPath: String?
          if (_stmt.isNull(_columnIndexOfCoverPath)) {
            _tmpCoverPath = null
          } else {
            _tmpCoverPath = _stmt.getText(_columnIndexOfCoverPath)
          }
          val _tmpMbid: String?
          if (_stmt.isNull(_columnIndexOfMbid)) {
            _tmpMbid = null
          } else {
            _tmpMbid = _stmt.getText(_columnIndexOfMbid)
          }
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfFetchedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfFetchedAt)
          }
          val _tmpFetchedAt: Instant? = __minstrelTypeConverters.longToInstant(_tmp)
          if (_tmpFetchedAt == null) {
            error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
          } else {
            _item = CachedAlbumEntity(_tmpId,_tmpArtistId,_tmpTitle,_tmpSortTitle,_tmpReleaseDate,_tmpCoverPath,_tmpMbid,_tmpFetchedAt)
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(id: String): CachedAlbumEntity? {
    val _sql: String = "SELECT * FROM cached_albums WHERE id = ?"
    // Runs once on a read-only connection without a transaction (isReadOnly true, inTransaction
    // false), returning the mapped row directly.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSortTitle: Int = getColumnIndexOrThrow(_stmt, "sortTitle")
        val _columnIndexOfReleaseDate: Int = getColumnIndexOrThrow(_stmt, "releaseDate")
        val _columnIndexOfCoverPath: Int = getColumnIndexOrThrow(_stmt, "coverPath")
        val _columnIndexOfMbid: Int = getColumnIndexOrThrow(_stmt, "mbid")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        val _result: CachedAlbumEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpArtistId: String
          _tmpArtistId = _stmt.getText(_columnIndexOfArtistId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSortTitle: String
          _tmpSortTitle = _stmt.getText(_columnIndexOfSortTitle)
          val _tmpReleaseDate: String?
          if (_stmt.isNull(_columnIndexOfReleaseDate)) {
            _tmpReleaseDate = null
          } else {
            _tmpReleaseDate = _stmt.getText(_columnIndexOfReleaseDate)
          }
          val _tmpCoverPath: String?
          if (_stmt.isNull(_columnIndexOfCoverPath)) {
            _tmpCoverPath = null
          } else {
            _tmpCoverPath = _stmt.getText(_columnIndexOfCoverPath)
          }
          val _tmpMbid: String?
          if (_stmt.isNull(_columnIndexOfMbid)) {
            _tmpMbid = null
          } else {
            _tmpMbid = _stmt.getText(_columnIndexOfMbid)
          }
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfFetchedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfFetchedAt)
          }
          val _tmpFetchedAt: Instant? = __minstrelTypeConverters.longToInstant(_tmp)
          if (_tmpFetchedAt == null) {
            error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
          } else {
            _result = CachedAlbumEntity(_tmpId,_tmpArtistId,_tmpTitle,_tmpSortTitle,_tmpReleaseDate,_tmpCoverPath,_tmpMbid,_tmpFetchedAt)
          }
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
   * Emits null while no row has this id and emits the entity once one is inserted, because the
   * query re-runs after every change to cached_albums.
   */
  public override fun observeById(id: String): Flow<CachedAlbumEntity?> {
    val _sql: String = "SELECT * FROM cached_albums WHERE id = ?"
    return createFlow(__db, false, arrayOf("cached_albums")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSortTitle: Int = getColumnIndexOrThrow(_stmt, "sortTitle")
        val _columnIndexOfReleaseDate: Int = getColumnIndexOrThrow(_stmt, "releaseDate")
        val _columnIndexOfCoverPath: Int = getColumnIndexOrThrow(_stmt, "coverPath")
        val _columnIndexOfMbid: Int = getColumnIndexOrThrow(_stmt, "mbid")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        val _result: CachedAlbumEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpArtistId: String
          _tmpArtistId = _stmt.getText(_columnIndexOfArtistId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSortTitle: String
          _tmpSortTitle = _stmt.getText(_columnIndexOfSortTitle)
          val _tmpReleaseDate: String?
          if (_stmt.isNull(_columnIndexOfReleaseDate)) {
            _tmpReleaseDate = null
          } else {
            _tmpReleaseDate = _stmt.getText(_columnIndexOfReleaseDate)
          }
          val _tmpCoverPath: String?
          if (_stmt.isNull(_columnIndexOfCoverPath)) {
            _tmpCoverPath = null
          } else {
            _tmpCoverPath = _stmt.getText(_columnIndexOfCoverPath)
          }
          val _tmpMbid: String?
          if (_stmt.isNull(_columnIndexOfMbid)) {
            _tmpMbid = null
          } else {
            _tmpMbid = _stmt.getText(_columnIndexOfMbid)
          }
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfFetchedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfFetchedAt)
          }
          val _tmpFetchedAt: Instant? = __minstrelTypeConverters.longToInstant(_tmp)
          if (_tmpFetchedAt == null) {
            error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
          } else {
            _result = CachedAlbumEntity(_tmpId,_tmpArtistId,_tmpTitle,_tmpSortTitle,_tmpReleaseDate,_tmpCoverPath,_tmpMbid,_tmpFetchedAt)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun searchByTitle(q: String, limit: Int): List<CachedAlbumEntity> {
    // The pattern is built in SQL as '%' + q + '%', so q matches anywhere in title. Any % or _
    // inside q still acts as a LIKE wildcard, and COLLATE NOCASE ignores ASCII case. For example,
    // q = "blue" matches "Kind of Blue". Results are ordered by sortTitle, not by title.
    val _sql: String = "SELECT * FROM cached_albums WHERE title LIKE '%' || ? || '%' COLLATE NOCASE ORDER BY sortTitle COLLATE NOCASE ASC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, q)
        _argIndex = 2
        // Under SQLite's LIMIT rules, a limit of 0 returns an empty list and a negative limit
        // removes the cap.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSortTitle: Int = getColumnIndexOrThrow(_stmt, "sortTitle")
        val _columnIndexOfReleaseDate: Int = getColumnIndexOrThrow(_stmt, "releaseDate")
        val _columnIndexOfCoverPath: Int = getColumnIndexOrThrow(_stmt, "coverPath")
        val _columnIndexOfMbid: Int = getColumnIndexOrThrow(_stmt, "mbid")
        val _columnIndexOfFetchedAt: Int = getColumnIndexOrThrow(_stmt, "fetchedAt")
        val _result: MutableList<CachedAlbumEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CachedAlbumEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpArtistId: String
          _tmpArtistId = _stmt.getText(_columnIndexOfArtistId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSortTitle: String
          _tmpSortTitle = _stmt.getText(_columnIndexOfSortTitle)
          val _tmpReleaseDate: String?
          if (_stmt.isNull(_columnIndexOfReleaseDate)) {
            _tmpReleaseDate = null
          } else {
            _tmpReleaseDate = _stmt.getText(_columnIndexOfReleaseDate)
          }
          val _tmpCoverPath: String?
          if (_stmt.isNull(_columnIndexOfCoverPath)) {
            _tmpCoverPath = null
          } else {
            _tmpCoverPath = _stmt.getText(_columnIndexOfCoverPath)
          }
          val _tmpMbid: String?
          if (_stmt.isNull(_columnIndexOfMbid)) {
            _tmpMbid = null
          } else {
            _tmpMbid = _stmt.getText(_columnIndexOfMbid)
          }
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfFetchedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfFetchedAt)
          }
          val _tmpFetchedAt: Instant? = __minstrelTypeConverters.longToInstant(_tmp)
          if (_tmpFetchedAt == null) {
            error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
          } else {
            _item = CachedAlbumEntity(_tmpId,_tmpArtistId,_tmpTitle,_tmpSortTitle,_tmpReleaseDate,_tmpCoverPath,_tmpMbid,_tmpFetchedAt)
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun idsStaleBefore(before: Long, limit: Int): List<String> {
    // before is compared directly with the stored Long, so it must use the same unit that
    // instantToLong writes. With no ORDER BY, SQLite decides which stale ids fill the limit, so
    // repeated calls with deletes in between work through the backlog in batches.
    val _sql: String = "SELECT id FROM cached_albums WHERE fetchedAt < ? LIMIT ?"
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
          // Column 0 is the only selected column, so no lookup by name is needed.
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
    _stringBuilder.append("DELETE FROM cached_albums WHERE id IN (")
    val _inputSize: Int = ids.size
    // The statement needs one placeholder per id, so its text depends on the list size and is
    // built before a connection is taken; for example, ids = [a, b, c] gives IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Runs on a writable connection inside a transaction, like upsertAll.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Ids are bound in list order at positions 1 to n, matching the n placeholders; a
        // duplicate id just repeats a value, and its row is deleted once.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A DELETE produces no result rows, so a single step runs it to completion.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row in cached_albums; active observe Flows then re-emit empty lists, or null for
   * observeById.
   */
  public override suspend fun clear(): Unit {
    val _sql: String = "DELETE FROM cached_albums"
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
     * Returns an empty list; the only converter this class uses is the MinstrelTypeConverters
     * instance it creates itself.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
