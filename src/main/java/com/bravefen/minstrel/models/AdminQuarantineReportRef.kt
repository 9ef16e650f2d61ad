/*
 * One user's report against a track, collected in AdminQuarantineItemRef.reports.
 */
package com.bravefen.minstrel.models

data class AdminQuarantineReportRef(
    val userId: String,
    val username: String,
    val reason: String,
    val notes: String? = null,
    val createdAt: String = "",
)
