/*
 * Implements CachedMutationDao on a Room database for the cached_mutations table. It can insert
 * rows, stream a live row count, list all rows in id order, record a retry attempt, and delete one
 * row or every row. Writes run through performSuspending on a writable connection inside a
 * transaction, and getAll runs read-only. The count flow is built with createFlow on
 * cached_mutations, so it emits again whenever that table changes. All Instant fields pass through
 * one MinstrelTypeConverters instance, which turns them into Long values for binding and back into
 * Instant values when reading.
 */
package com.bravefen.minstrel.cache.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.bravefen.minstrel.cache.db.MinstrelTypeConverters
import com.bravefen.minstrel.cache.db.entities.CachedMutationEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

@Suppress(
    "NAME_SHADOWING",
    "LocalVariableName",
)
public class CachedMutationDao_Impl(
    __db: RoomDatabase,
) : CachedMutationDao {
    private val __db: RoomDatabase

    /**
     * Created here, not passed in, which is why getRequiredConverters can return an empty list.
     */
    private val __minstrelTypeConverters: MinstrelTypeConverters = MinstrelTypeConverters()

    /**
     * Built once in init and reused by every insert call.
     */
    private val __insertAdapterOfCachedMutationEntity: EntityInsertAdapter<CachedMutationEntity>
    init {
        this.__db = __db
        this.__insertAdapterOfCachedMutationEntity = object :
            EntityInsertAdapter<CachedMutationEntity>() {
            // nullif turns an id of 0 into NULL, so the database assigns the id itself: an entity
            // with id 0 gets a new one, while one with id 7 is stored as 7. INSERT OR ABORT makes
            // a clash on an existing id fail the statement instead of replacing the row.
            protected override fun createQuery(): String =
                "INSERT OR ABORT INTO `cached_mutations` (`id`,`kind`,`payload`,`createdAt`,`lastAttemptAt`,`attempts`) VALUES (nullif(?, 0),?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: CachedMutationEntity) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.kind)
                statement.bindText(3, entity.payload)
                // The converter returns a nullable Long, so a null result is bound as SQL NULL in
                // the createdAt slot.
                val _tmp: Long? = __minstrelTypeConverters.instantToLong(entity.createdAt)
                if (_tmp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmp)
                }
                // lastAttemptAt is nullable on the entity, and a null value is written as NULL in
                // column 5.
                val _tmp_1: Instant? = entity.lastAttemptAt
                val _tmp_2: Long? = __minstrelTypeConverters.instantToLong(_tmp_1)
                if (_tmp_2 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmp_2)
                }
                statement.bindLong(6, entity.attempts.toLong())
            }
        }
    }

    /**
     * insertAndReturnId hands back the row id that was stored, which is the assigned one when the
     * entity's id was 0.
     */
    public override suspend fun insert(row: CachedMutationEntity): Long = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfCachedMutationEntity.insertAndReturnId(_connection, row)
    }

    public override fun observePendingCount(): Flow<Int> {
        val _sql: String = "SELECT COUNT(*) FROM cached_mutations"
        return createFlow(__db, false, arrayOf("cached_mutations")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                // COUNT(*) always yields exactly one row, so the else branch returning 0 is only a
                // fallback.
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getAll(): List<CachedMutationEntity> {
        val _sql: String = "SELECT * FROM cached_mutations ORDER BY id ASC"
        // Read-only and outside a transaction, unlike the write methods.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column positions are looked up by name once, before the loop, and a missing
                // column throws before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
                val _columnIndexOfPayload: Int = getColumnIndexOrThrow(_stmt, "payload")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfLastAttemptAt: Int = getColumnIndexOrThrow(_stmt, "lastAttemptAt")
                val _columnIndexOfAttempts: Int = getColumnIndexOrThrow(_stmt, "attempts")
                val _result: MutableList<CachedMutationEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CachedMutationEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpKind: String
                    _tmpKind = _stmt.getText(_columnIndexOfKind)
                    val _tmpPayload: String
                    _tmpPayload = _stmt.getText(_columnIndexOfPayload)
                    val _tmpCreatedAt: Instant
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
                    }
                    // createdAt is non-null on the entity, so a NULL column or a null conversion
                    // throws IllegalStateException and fails the whole getAll call.
                    val _tmp_1: Instant? = __minstrelTypeConverters.longToInstant(_tmp)
                    if (_tmp_1 == null) {
                        error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
                    } else {
                        _tmpCreatedAt = _tmp_1
                    }
                    val _tmpLastAttemptAt: Instant?
                    val _tmp_2: Long?
                    if (_stmt.isNull(_columnIndexOfLastAttemptAt)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getLong(_columnIndexOfLastAttemptAt)
                    }
                    // A NULL lastAttemptAt maps straight to null with no error, unlike createdAt.
                    _tmpLastAttemptAt = __minstrelTypeConverters.longToInstant(_tmp_2)
                    val _tmpAttempts: Int
                    _tmpAttempts = _stmt.getLong(_columnIndexOfAttempts).toInt()
                    // Arguments are positional and must follow the entity constructor's parameter
                    // order.
                    _item = CachedMutationEntity(_tmpId,_tmpKind,_tmpPayload,_tmpCreatedAt,_tmpLastAttemptAt,_tmpAttempts)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun recordAttempt(id: Long, at: Instant) {
        // The counter is incremented inside SQL with no read first, so a row at attempts 2 becomes
        // 3 in one statement. An unknown id updates nothing and raises no error.
        val _sql: String = "UPDATE cached_mutations SET attempts = attempts + 1, lastAttemptAt = ? WHERE id = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _tmp: Long? = __minstrelTypeConverters.instantToLong(at)
                if (_tmp == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindLong(1, _tmp)
                }
                _stmt.bindLong(2, id)
                // One step executes the UPDATE, and no result rows are expected.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun delete(id: Long) {
        // Deleting an id that isn't present changes nothing and does not fail.
        val _sql: String = "DELETE FROM cached_mutations WHERE id = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun clear() {
        // Removes every queued row, so observePendingCount then emits 0.
        val _sql: String = "DELETE FROM cached_mutations"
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
         * Empty because this DAO creates its own converter instance instead of receiving one from
         * outside.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
