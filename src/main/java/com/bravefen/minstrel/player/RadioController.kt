package com.bravefen.minstrel.player

import com.bravefen.minstrel.api.endpoints.RadioApi
import com.bravefen.minstrel.library.data.toDomain
import com.bravefen.minstrel.models.TrackRef
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

// Client for the radio seed endpoint.
@Singleton
class RadioController @Inject constructor(retrofit: Retrofit) {

    /**
     * The proxy is created once and shared by all seed calls; failures from the request propagate
     * to the caller of seed.
     */
    private val api: RadioApi = retrofit.create(RadioApi::class.java)

    /**
     * Returns the radio tracks seeded from [trackId], mapped to domain models.
     */
    suspend fun seed(trackId: String): List<TrackRef> =
        api.seedTrack(trackId).tracks.map { it.toDomain() }
}
