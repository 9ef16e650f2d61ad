package com.bravefen.minstrel.api

import com.bravefen.minstrel.auth.AuthStore
import com.bravefen.minstrel.cache.db.dao.AuthSessionDao
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The cookie and base-URL interceptors in NetworkModule's order, answered by [server]. */
class ServerInterceptorsTest {
    // A cancelled scope: AuthStore keeps its state in memory and never reaches the DAO.
    private val store = AuthStore(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthSessionDao::class.java)) { _, _, _ ->
            error("not used")
        } as AuthSessionDao,
        CoroutineScope(Job().apply { cancel() }),
    )
    private val seen = mutableListOf<Request>()
    private var reply: (Request) -> Response.Builder = { Response.Builder().code(200) }
    private val server = Interceptor { chain ->
        seen += chain.request()
        reply(chain.request()).request(chain.request()).protocol(Protocol.HTTP_1_1).message("")
            .body("{}".toResponseBody()).build()
    }
    private val client = OkHttpClient.Builder()
        .addInterceptor(AuthCookieInterceptor(store))
        .addInterceptor(BaseUrlInterceptor(store))
        .addInterceptor(server)
        .build()

    private fun get(url: String) = client.newCall(Request.Builder().url(url).build()).execute().close()

    @Test
    fun placeholderRequestsGoToTheStoredServerWithTheCookieAndAdoptARenewedOne() {
        store.setBaseUrl("https://music.example.org:8443")
        store.setSessionCookie("sid=old")
        reply = { Response.Builder().code(200).header("Set-Cookie", "sid=new; Path=/; HttpOnly") }

        get("http://placeholder.invalid/api/me?x=1")
        assertEquals("https://music.example.org:8443/api/me?x=1", seen.last().url.toString())
        assertEquals("sid=old", seen.last().header("Cookie"))
        assertEquals("sid=new", store.sessionCookie.value)

        get("http://cdn.example.net/a.jpg")
        assertEquals("http://cdn.example.net/a.jpg", seen.last().url.toString())
        assertNull(seen.last().header("Cookie"))
    }

    @Test
    fun unauthorizedClearsTheCookieEvenWithASetCookie() {
        store.setSessionCookie("sid=old")
        reply = { Response.Builder().code(401).header("Set-Cookie", "sid=other") }

        get("http://placeholder.invalid/api/me")
        assertNull(store.sessionCookie.value)
    }
}
