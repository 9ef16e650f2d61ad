package com.bravefen.minstrel.update.api

import retrofit2.http.GET

/**
 * GET /healthz — the server's health endpoint.
 */
interface HealthzApi {
    /**
     * Relative path, so any path prefix in the base URL is kept.
     */
    @GET("healthz")
    suspend fun check(): HealthzResponse
}
