/*
 * Implements CachedResumeStateDao on a RoomDatabase. upsert binds an entity into an INSERT OR
 * REPLACE statement, and get and observe run the same id-1 select and map its columns back into an
 * entity. updatedAt passes through MinstrelTypeConverters as a nullable Long in both directions.
 * Suspend calls go through performSuspending, read-only for reads and inside a transaction for
 * writes. observe uses createFlow on cached_resume_state, so it re-runs the query after that table
 * changes. Each prepared statement is closed in a finally block, even when mapping throws.
 */
package com.bravefen.minstrel.cache.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.bravefen.minstrel.cache.db.MinstrelTypeConverters
import com.bravefen.minstrel.cache.db.entities.CachedResumeStateEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

@Suppress(
	names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"],
)
public class CachedResumeStateDao_Impl(
	__db: RoomDatabase,
) : CachedResumeStateDao {
	private val __db: RoomDatabase

	/**
	 * Built in init with the insert SQL and the bind logic; it prepares and runs the statement on
	 * whatever connection upsert passes it.
	 */
	private val __insertAdapterOfCachedResumeStateEntity: EntityInsertAdapter<CachedResumeStateEntity>

	private val __minstrelTypeConverters: MinstrelTypeConverters = MinstrelTypeConverters()
	init {
		this.__db = __db
		this.__insertAdapterOfCachedResumeStateEntity = object : EntityInsertAdapter<CachedResumeStateEntity>() {
			protected override fun createQuery(): String = "INSERT OR REPLACE INTO `cached_resume_state` (`id`,`json`,`updatedAt`) VALUES (?,?,?)"

			protected override fun bind(statement: SQLiteStatement, entity: CachedResumeStateEntity) {
				// Parameters are 1-based and follow the INSERT column list: id, json, updatedAt.
				statement.bindLong(1, entity.id.toLong())
				statement.bindText(2, entity.json)
				// The converter may return null, in which case parameter 3 is bound as SQL NULL
				// rather than a long.
				val _tmp: Long? = __minstrelTypeConverters.instantToLong(entity.updatedAt)
				if (_tmp == null) {
					statement.bindNull(3)
				} else {
					statement.bindLong(3, _tmp)
				}
			}
		}
	}

	/**
	 * Passes isReadOnly false and inTransaction true, so the insert runs inside a write
	 * transaction.
	 */
	public override suspend fun upsert(row: CachedResumeStateEntity): Unit = performSuspending(__db, false, true) { _connection ->
		__insertAdapterOfCachedResumeStateEntity.insert(_connection, row)
	}

	public override suspend fun get(): CachedResumeStateEntity? {
		val _sql: String = "SELECT * FROM cached_resume_state WHERE id = 1"
		return performSuspending(__db, true, false) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				// Columns are looked up by name; a missing column throws instead of reading a
				// wrong index.
				val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
				val _columnIndexOfJson: Int = getColumnIndexOrThrow(_stmt, "json")
				val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
				val _result: CachedResumeStateEntity?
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
					// A NULL column, or a converter that yields null, ends in error(), an
					// IllegalStateException, because the entity's updatedAt cannot be null.
					val _tmp_1: Instant? = __minstrelTypeConverters.longToInstant(_tmp)
					if (_tmp_1 == null) {
						error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
					} else {
						_tmpUpdatedAt = _tmp_1
					}
					_result = CachedResumeStateEntity(id = _tmpId, json = _tmpJson, updatedAt = _tmpUpdatedAt)
				} else {
					_result = null
				}
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	public override fun observe(): Flow<CachedResumeStateEntity?> {
		val _sql: String = "SELECT * FROM cached_resume_state WHERE id = 1"
		// Not run in a transaction; re-queries whenever cached_resume_state is invalidated and
		// emits null while the id-1 row is absent.
		return createFlow(__db, false, arrayOf("cached_resume_state")) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
				val _columnIndexOfJson: Int = getColumnIndexOrThrow(_stmt, "json")
				val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
				val _result: CachedResumeStateEntity?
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
					_result = CachedResumeStateEntity(id = _tmpId, json = _tmpJson, updatedAt = _tmpUpdatedAt)
				} else {
					_result = null
				}
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	public override suspend fun clear() {
		val _sql: String = "DELETE FROM cached_resume_state"
		// Deletes every row, not only id 1, inside a write transaction.
		return performSuspending(__db, false, true) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				_stmt.step()
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Lists no required converters; the converter this class uses is created directly in its own
	 * field.
	 */
	public companion object {
		public fun getRequiredConverters(): List<KClass<*>> = emptyList()
	}
}
