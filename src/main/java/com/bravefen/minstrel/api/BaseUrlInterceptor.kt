package com.bravefen.minstrel.api

import com.bravefen.minstrel.auth.AuthStore
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Rewrites requests hitting the [PLACEHOLDER_HOST] sentinel host so that
 * Retrofit can be built with a fixed base URL while the real server URL is
 * dynamic.
 *
 * The real Minstrel server URL is only known at runtime from [AuthStore]. The
 * convention is:
 *   1. Requests are issued against host `placeholder.invalid`.
 *   2. This interceptor rewrites scheme/host/port from `AuthStore.baseUrl`
 *      before the request goes out.
 *
 * If the stored base URL can't be parsed, the request is left as-is and the
 * caller will see a connection error.
 */
@Singleton
class BaseUrlInterceptor @Inject constructor(
    private val authStore: AuthStore,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        if (original.url.host != PLACEHOLDER_HOST) return chain.proceed(original)

        // A null or unparseable base URL keeps the .invalid host, which never resolves, so the
        // call fails as a connection error.
        val target = authStore.baseUrl.value?.toHttpUrlOrNull() ?: return chain.proceed(original)
        val rewritten = original.url.newBuilder()
            .scheme(target.scheme)
            .host(target.host)
            .port(target.port)
            .build()
        return chain.proceed(original.newBuilder().url(rewritten).build())
    }

    companion object {
        const val PLACEHOLDER_HOST: String = "placeholder.invalid"
    }
}
