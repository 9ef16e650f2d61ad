/*
 * Queries a one-row session and settings table: every read and update here targets the row with id
 * = 0, while upsert writes whichever row its entity describes.
 */
package com.bravefen.minstrel.cache.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.bravefen.minstrel.cache.db.entities.AuthSessionEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface AuthSessionDao {
    /**
     * Returns null, and observe emits null, while no row with id 0 exists.
     */
    @Query("SELECT * FROM auth_session WHERE id = 0")
    suspend fun get(): AuthSessionEntity?

    @Query("SELECT * FROM auth_session WHERE id = 0")
    fun observe(): Flow<AuthSessionEntity?>

    /**
     * The UPDATE setters below change nothing until a row with id 0 exists, so upsert must create
     * it first; REPLACE swaps the whole row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(row: AuthSessionEntity)

    @Query("UPDATE auth_session SET baseUrl = :baseUrl WHERE id = 0")
    suspend fun setBaseUrl(baseUrl: String)

    /**
     * Passing null stores SQL NULL, clearing the field.
     */
    @Query("UPDATE auth_session SET userJson = :userJson WHERE id = 0")
    suspend fun setUserJson(userJson: String?)

    @Query("UPDATE auth_session SET sessionCookie = :cookie WHERE id = 0")
    suspend fun setSessionCookie(cookie: String?)

    @Query("UPDATE auth_session SET cacheSettingsJson = :json WHERE id = 0")
    suspend fun setCacheSettingsJson(json: String?)
    @Query("UPDATE auth_session SET clientId = :clientId WHERE id = 0")
    suspend fun setClientId(clientId: String?)

    @Query("UPDATE auth_session SET themeMode = :themeMode WHERE id = 0")
    suspend fun setThemeMode(themeMode: String?)

    @Query("UPDATE auth_session SET diagnosticsOptOut = :optOut WHERE id = 0")
    suspend fun setDiagnosticsOptOut(optOut: Boolean)
}
