/*
 * Tag source entry with enabled and testable flags, plus API-key requirement and status.
 */
package com.bravefen.minstrel.models

data class AdminTagSourceRef(
    val id: String,
    val displayName: String,
    val requiresApiKey: Boolean,
    val supports: List<String>,
    val enabled: Boolean,
    val apiKeySet: Boolean,
    val testable: Boolean,
)
