package com.bravefen.minstrel.connectivity

import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Path of the `/healthz` probe. Requests to this path are not reported as
 * app-traffic evidence.
 */
private const val HEALTHZ_PATH = "/healthz"

/**
 * Reports real request health to [NetworkStatusController].
 *
 * Only requests to the placeholder host that are not the `/healthz` probe are
 * observed. A successful response (`isSuccessful`, any 2xx) is reported as
 * success; an [IOException] is reported as failure and rethrown. Other
 * responses are passed through without a report.
 */
@Singleton
class ReachabilityReportingInterceptor @Inject constructor(
    private val networkStatus: dagger.Lazy<NetworkStatusController>,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val placeholder = request.url.host == "placeholder.invalid"
        // Any path ending in `/healthz` is excluded, including prefixed ones such as
        // `/api/healthz`.
        val healthz = request.url.encodedPath.endsWith(HEALTHZ_PATH)
        if (!placeholder || healthz) return chain.proceed(request)

        // The failure is reported and then rethrown, so the caller still sees the original
        // exception.
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            networkStatus.get().reportFailure()
            throw e
        }
        // Non-2xx responses (for example 500) are neither success nor failure evidence.
        if (response.isSuccessful) {
            networkStatus.get().reportSuccess()
        }
        return response
    }
}
