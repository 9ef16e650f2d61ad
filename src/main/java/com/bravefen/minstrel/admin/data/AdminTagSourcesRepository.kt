/*
 * Exposes the admin tag-source endpoints as suspend calls that return domain models. One Retrofit
 * client is created per instance, and each call maps its wire response through this package's
 * extensions before returning it.
 */
package com.bravefen.minstrel.admin.data

import com.bravefen.minstrel.api.endpoints.AdminTagSourcesApi
import com.bravefen.minstrel.api.endpoints.UpdateTagSourceBody
import com.bravefen.minstrel.models.AdminTagSourceRef
import com.bravefen.minstrel.models.TagSourceTestResult
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit

@Singleton
class AdminTagSourcesRepository @Inject constructor(retrofit: Retrofit) {

    private val api: AdminTagSourcesApi =
        retrofit.create(AdminTagSourcesApi::class.java)

    suspend fun list(): List<AdminTagSourceRef> =
        api.list().providers.map { it.toDomain() }

    /**
     * Both setters reuse the one update endpoint, and each fills a single field of the request
     * body.
     */
    suspend fun setEnabled(id: String, enabled: Boolean): AdminTagSourceRef =
        api.update(id, UpdateTagSourceBody(enabled = enabled)).toDomain()

    suspend fun setApiKey(id: String, apiKey: String?): AdminTagSourceRef =
        api.update(id, UpdateTagSourceBody(apiKey = apiKey)).toDomain()

    suspend fun test(id: String): TagSourceTestResult =
        api.test(id).toResult()
}
