package com.bravefen.minstrel.models.wire

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Client update information.
 *
 * Every field has a default, so a payload with missing keys still decodes:
 *  - `version`    — defaults to an empty string.
 *  - `code`       — the version code as a Long; nullable.
 *  - `channel`    — nullable.
 *  - `apk_url`    — defaults to "/api/client/apk".
 *  - `size_bytes` — defaults to 0.
 */
@Serializable
data class UpdateInfoWire(
    val version: String = "",
    val code: Long? = null,
    val channel: String? = null,
    @SerialName("apk_url") val apkUrl: String = "/api/client/apk",
    @SerialName("size_bytes") val sizeBytes: Long = 0L,
)
