package com.bravefen.minstrel.api.endpoints

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * report returns nothing, so a non-2xx response surfaces only as a thrown HttpException.
 */
interface DiagnosticsApi {
    /** Posts a diagnostics report to the server. */
    @POST("api/diagnostics")
    suspend fun report(@Body body: DiagnosticsReportRequest)
}
