/*
 * Holds session, user and settings data; baseUrl is the only field without a default, and id
 * defaults to 0.
 */
package com.bravefen.minstrel.cache.db.entities

data class AuthSessionEntity(
    val id: Int = 0,
    val sessionCookie: String? = null,
    val baseUrl: String,
    val userJson: String? = null,
    val themeMode: String? = null,
    val clientId: String? = null,
    val cacheSettingsJson: String? = null,
    val diagnosticsOptOut: Boolean = false,
)
