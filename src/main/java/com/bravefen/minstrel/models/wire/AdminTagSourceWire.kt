package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire shape of one admin tag-source registry entry.
 */
@Serializable
data class AdminTagSourceWire(
    val id: String = "",
    @SerialName("display_name")
    val displayName: String = "",
    @SerialName("requires_api_key")
    val requiresApiKey: Boolean = false,
    val supports: List<String> = emptyList(),
    val enabled: Boolean = false,
    @SerialName("api_key_set")
    val apiKeySet: Boolean = false,
    @SerialName("display_order")
    val displayOrder: Int = 0,
    val testable: Boolean = false,
    @SerialName("version_bumped")
    val versionBumped: Boolean = false,
)
