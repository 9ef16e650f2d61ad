/*
 * Test fixture that builds the app's network and storage pieces around a MockWebServer on
 * loopback, in a set order. The server starts, a session row naming its address is stored and
 * awaited through AuthStore, and OkHttp and Retrofit are built with the app's interceptors. The
 * init block then builds NetworkStatusController last. Tests fill routes, drive repositories built
 * on retrofit, db and scope, then read sent() and queued().
 */
package com.bravefen.minstrel

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.bravefen.minstrel.api.AuthCookieInterceptor
import com.bravefen.minstrel.api.BaseUrlInterceptor
import com.bravefen.minstrel.api.NetworkModule
import com.bravefen.minstrel.auth.AuthController
import com.bravefen.minstrel.auth.AuthStore
import com.bravefen.minstrel.cache.db.DatabaseModule
import com.bravefen.minstrel.cache.db.entities.AuthSessionEntity
import com.bravefen.minstrel.cache.mutations.MutationQueue
import com.bravefen.minstrel.connectivity.ConnectivityObserver
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.ReachabilityReportingInterceptor
import com.bravefen.minstrel.di.AppModule
import java.net.InetAddress
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit

/**
 * The app's own wiring for the repository tests: the Room database from DatabaseModule, an
 * AuthStore whose stored server is [server] on loopback, NetworkModule's client and Retrofit, and
 * AppModule's Json and scope. [routes] answers "METHOD /path" (no query); anything else is a 404.
 */
class ReposWiring(cookie: String? = "sid=test", userJson: String? = null) : AutoCloseable {
    val routes = mutableMapOf<String, MockResponse>("GET /healthz" to ok("{}"))
    val requests = mutableListOf<RecordedRequest>()
    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // encodedPath drops the query and keeps percent escapes, so GET /api/albums?page=2
                // is looked up as "GET /api/albums".
                val key = "${request.method} ${request.requestUrl!!.encodedPath}"
                // The dispatcher runs on the server's thread, hence the lock it shares with
                // sent(). Health probes are left out, so the list holds only repository calls.
                if (key != "GET /healthz") synchronized(requests) { requests += request }
                // The same MockResponse object answers every request to its key until a test
                // replaces it.
                return routes[key] ?: MockResponse().setResponseCode(404)
            }
        }
        start(InetAddress.getLoopbackAddress(), 0)
    }
    val scope = AppModule.provideAppScope()
    val json = AppModule.provideJson()
    val db = DatabaseModule.provideDatabase(RuntimeEnvironment.getApplication())
    private val baseUrl = server.url("/").toString().removeSuffix("/")
    /**
     * first{} suspends until AuthStore's baseUrl flow emits the stored address, so nothing below
     * is built before the store has loaded the row.
     */
    val authStore: AuthStore = runBlocking {
        val dao = DatabaseModule.provideAuthSessionDao(db)
        dao.upsert(AuthSessionEntity(sessionCookie = cookie, baseUrl = baseUrl, userJson = userJson))
        AuthStore(dao, scope).also { store -> store.baseUrl.first { it == baseUrl } }
    }
    /**
     * lateinit because the controller needs retrofit, which needs the interceptor first. The
     * interceptor reads networkStatus only through its lambda, so a request sent before init sets
     * it would throw.
     */
    lateinit var networkStatus: NetworkStatusController
    val retrofit: Retrofit = NetworkModule.provideRetrofit(
        NetworkModule.provideOkHttp(
            BaseUrlInterceptor(authStore),
            AuthCookieInterceptor(authStore),
            ReachabilityReportingInterceptor { networkStatus },
            NetworkModule.provideHttpLogging(),
        ),
        json,
    )
    /**
     * Runs after the properties above, in declaration order. Capabilities are set before the
     * controller is built so its observer starts on an online network.
     */
    init {
        // The device has an Internet-capable network, as the app expects at start.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(
            cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) },
        )
        networkStatus = NetworkStatusController(scope, ConnectivityObserver(RuntimeEnvironment.getApplication()), authStore, retrofit)
    }
    /**
     * Built on first use, so tests that never touch auth or mutations don't create them.
     */
    val authController by lazy { AuthController(authStore, json, scope, retrofit) }
    val mutationQueue by lazy { MutationQueue(DatabaseModule.provideCachedMutationDao(db), json) }

    fun ok(body: String): MockResponse =
        MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    /** Requests the repositories made, the health probe left out. */
    fun sent(): List<String> = synchronized(requests) { requests.map { "${it.method} ${it.path}" } }

    /** The queued mutations as (kind, payload JSON). */
    fun queued(): List<Pair<String, String>> =
        runBlocking { DatabaseModule.provideCachedMutationDao(db).getAll().map { it.kind to it.payload } }

    /** Stops answering, as when the server is unreachable. */
    fun goOffline() = server.shutdown()

    /**
     * The scope is cancelled before the database closes, so background work is asked to stop
     * first. runCatching is used because goOffline may already have shut the server down.
     */
    override fun close() {
        scope.cancel()
        db.close()
        runCatching { server.shutdown() }
    }
}
