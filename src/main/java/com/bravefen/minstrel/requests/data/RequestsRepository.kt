package com.bravefen.minstrel.requests.data

import com.bravefen.minstrel.api.endpoints.RequestsApi
import com.bravefen.minstrel.cache.mutations.MutationQueue
import com.bravefen.minstrel.models.RequestRef
import retrofit2.Retrofit
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance. There is no local cache of requests, so every read goes to the server.
 */
@Singleton
class RequestsRepository @Inject constructor(
    private val mutationQueue: MutationQueue,
    retrofit: Retrofit,
) {

    private val api = retrofit.create(RequestsApi::class.java)

    /** My requests. Online-only — there's no local cache of requests. */
    suspend fun listMine(): List<RequestRef> = api.listMine().map { it.toDomain() }

    /** Cancel one of my own pending requests. On network unreachable,
     *  enqueues the cancel as an offline mutation; returns Queued. */
    suspend fun cancel(id: String): Pair<CancelOutcome, RequestRef?> = try {
        val onWire = api.cancel(id)
        Pair(CancelOutcome.Synced, onWire.toDomain())
    } catch (io: IOException) {
        // Only IOException (unreachable network) is queued. Retrofit's HttpException is not an
        // IOException, so server error responses propagate to the caller.
        mutationQueue.enqueueRequestCancel(id)
        // No server response exists yet, so the RequestRef is always null when the outcome is
        // Queued.
        Pair(CancelOutcome.Queued, null)
    }
}
