package com.bravefen.minstrel.api

import com.bravefen.minstrel.auth.AuthStore
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that adds the stored session cookie to requests aimed at
 * the Minstrel server.
 *
 * Behaviour:
 *  - If no session cookie is stored, requests are passed through without a
 *    Cookie header.
 *  - On 401 from the server, the stored cookie is cleared so the next
 *    request doesn't keep retrying with a known-bad cookie.
 *  - Set-Cookie response headers (e.g. renewed session) are picked up so a
 *    server-side cookie refresh keeps working transparently.
 */
@Singleton
class AuthCookieInterceptor @Inject constructor(
    private val authStore: AuthStore,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // This check depends on the host still being the placeholder, so it must run before
        // BaseUrlInterceptor rewrites it. Afterwards, no cookie would be attached.
        val original = chain.request()

        // Only requests still addressed to the placeholder host go to our own
        // server; anything else is passed through untouched.
        if (original.url.host != BaseUrlInterceptor.PLACEHOLDER_HOST) {
            return chain.proceed(original)
        }

        val cookie = authStore.sessionCookie.value
        // A null or empty stored cookie sends the request with no Cookie header; header() replaces
        // any Cookie the caller set.
        val withCookie = if (!cookie.isNullOrEmpty()) {
            original.newBuilder().header("Cookie", cookie).build()
        } else {
            original
        }

        val response = chain.proceed(withCookie)

        // A 401 clears the cookie and skips Set-Cookie handling, even if the response carried one.
        if (response.code == HTTP_UNAUTHORIZED) {
            authStore.setSessionCookie(null)
            return response
        }

        // Adopt any new Set-Cookie that came back.
        if (response.isSuccessful) {
            val setCookies = response.headers("Set-Cookie")
            // Only the first Set-Cookie is adopted; any others are ignored.
            val newer = setCookies.firstOrNull()
            if (newer != null) {
                // Strip attributes — we only care about the name=value pair.
                val nameValue = newer.substringBefore(';')
                if (nameValue.isNotBlank()) authStore.setSessionCookie(nameValue)
            }
        }
        return response
    }

    private companion object {
        const val HTTP_UNAUTHORIZED = 401
    }
}
