package com.bravefen.minstrel.cache.db

import androidx.room.TypeConverter
import kotlinx.datetime.Instant

/**
 * Custom Room type converters for fields that aren't natively supported.
 *
 * Room can store primitives, String, ByteArray, and the boxed numerics
 * out of the box. Anything else (enum, data class, kotlinx.datetime.Instant)
 * needs a converter.
 */
class MinstrelTypeConverters {

    /**
     * Stores epoch milliseconds, so any sub-millisecond part of an Instant is dropped and a
     * round-tripped value can differ from the original.
     */
    @TypeConverter
    fun instantToLong(i: Instant?): Long? = i?.toEpochMilliseconds()

    @TypeConverter
    fun longToInstant(l: Long?): Instant? = l?.let { Instant.fromEpochMilliseconds(it) }

    // CacheSource enum is stored as its name, so renaming or removing
    // values requires a migration.
    @TypeConverter
    fun sourceToName(s: CacheSource?): String? = s?.name

    /**
     * valueOf throws on a stored name absent from the enum, so reading such a row fails instead of
     * yielding null.
     */
    @TypeConverter
    fun nameToSource(n: String?): CacheSource? = n?.let { CacheSource.valueOf(it) }
}
