package com.bravefen.minstrel.api.endpoints

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body shape for a diagnostics report: the client id, optional app/OS
 * versions, and the buffered events.
 */
@Serializable
data class DiagnosticsReportRequest(
    @SerialName("client_id") val clientId: String,
    @SerialName("app_version") val appVersion: String? = null,
    @SerialName("os_version") val osVersion: String? = null,
    val events: List<DiagnosticEventWire>,
)
