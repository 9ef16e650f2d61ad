/*
 * Stores ordered lists of entity references (type and id, with a fetch time) per named section and
 * reads a section back sorted by position, either once or as a live Flow. Whole sections are
 * swapped through replaceSections, whose delete and upsert commit together in one transaction.
 */
package com.bravefen.minstrel.cache.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert

import com.bravefen.minstrel.cache.db.entities.CachedHomeIndexEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface CachedHomeIndexDao {

    @Upsert
    suspend fun upsertAll(rows: List<CachedHomeIndexEntity>)

    @Query("DELETE FROM cached_home_index WHERE section IN (:sections)")
    suspend fun deleteSections(sections: List<String>)

    @Query("SELECT * FROM cached_home_index WHERE section = :section ORDER BY position ASC")
    fun observeBySection(section: String): Flow<List<CachedHomeIndexEntity>>

    @Query("SELECT * FROM cached_home_index WHERE section = :section ORDER BY position ASC")
    suspend fun getBySection(section: String): List<CachedHomeIndexEntity>

    /**
     * True when *any* section has been stored.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM cached_home_index)")
    suspend fun hasAny(): Boolean

    @Transaction
    suspend fun replaceSections(
        sections: List<String>,
        rows: List<CachedHomeIndexEntity>,
    ) {
        deleteSections(sections)
        // Skipping the upsert for an empty list still leaves the named sections deleted, so an
        // empty result clears them.
        if (rows.isNotEmpty()) upsertAll(rows)
    }

    @Query("DELETE FROM cached_home_index")
    suspend fun clear()
}
