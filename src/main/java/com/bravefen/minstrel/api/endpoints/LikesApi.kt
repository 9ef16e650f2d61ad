package com.bravefen.minstrel.api.endpoints

import com.bravefen.minstrel.models.wire.LikedIdsWire

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * User-facing "likes" surface: like / unlike an item of a given kind and
 * read the ids of everything liked.
 */
interface LikesApi {
    /**
     * Like and unlike share this path and differ only by HTTP method. No body is read, and a
     * failed status is thrown.
     */
    @POST("api/likes/{kind}/{id}")
    suspend fun like(
        @Path("kind") kind: String,
        @Path("id") id: String,
    )

    @DELETE("api/likes/{kind}/{id}")
    suspend fun unlike(
        @Path("kind") kind: String,
        @Path("id") id: String,
    )

    @GET("api/likes/ids")
    suspend fun ids(): LikedIdsWire
}
