package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.HistoryPageWire
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Client endpoint for the user's listening history feed. Read-only paged
 * view.
 */
interface HistoryApi {
    /**
     * Paging is by offset. Request the next page with offset + limit; the defaults fetch the first
     * 50 entries.
     */
    @GET("api/me/history")
    suspend fun getHistory(
        @Query("limit") limit: Int = DEFAULT_LIMIT,
        @Query("offset") offset: Int = 0,
    ): HistoryPageWire

    companion object {
        const val DEFAULT_LIMIT: Int = 50
    }
}
