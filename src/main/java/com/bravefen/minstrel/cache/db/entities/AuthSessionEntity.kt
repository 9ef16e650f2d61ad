package com.bravefen.minstrel.cache.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id defaults to 0; every optional setting starts null, and diagnostics opt-out starts false.
 */
@Entity(tableName = "auth_session")
data class AuthSessionEntity(
    @PrimaryKey val id: Int = 0,
    val sessionCookie: String? = null,
    val baseUrl: String,
    val userJson: String? = null,
    val themeMode: String? = null,
    val clientId: String? = null,
    val cacheSettingsJson: String? = null,
    val diagnosticsOptOut: Boolean = false,
)
