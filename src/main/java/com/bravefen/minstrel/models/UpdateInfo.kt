package com.bravefen.minstrel.models

/**
 * Details of an available app update. `code` and `channel` may be null.
 */
data class UpdateInfo(
    val version: String,
    val code: Long?,
    val channel: String?,
    val apkUrl: String,
    val sizeBytes: Long,
)
