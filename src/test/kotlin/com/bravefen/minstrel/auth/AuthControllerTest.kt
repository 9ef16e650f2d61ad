/*
 * Checks AuthController's session handling against ReposWiring's mock server and database:
 * sign-in, restoring a session when the process starts, and sign-out. Each test sets the routes it
 * needs, then reads both the controller's currentUser flow and the requests the server recorded.
 * ReposWiring(cookie = null) starts signed out, and the last test starts with a stored cookie.
 */
package com.bravefen.minstrel.auth

import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.cache.db.DatabaseModule
import com.bravefen.minstrel.models.UserRef
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthControllerTest {

    @Test
    fun signInCapturesTheCookieThenLoadsTheProfile() = ReposWiring(cookie = null).use { wiring ->
        runBlocking {
            wiring.routes["POST /api/auth/login"] = wiring.ok("""{"user":{"id":"u1","username":"ann"}}""")
                .setHeader("Set-Cookie", "sid=abc; Path=/; HttpOnly")
            wiring.routes["GET /api/me"] = wiring.ok(
                """{"id":"u1","username":"ann","is_admin":true,"debug_mode_enabled":true,"diagnostics_opt_out":true}""",
            )
            val controller = wiring.authController

            // signIn returns the user from the login body, which has only an id and a username, so
            // the flags keep their defaults.
            assertEquals(UserRef("u1", "ann"), controller.signIn("ann", "pw"))
            // Waiting for isAdmin true means waiting until the /api/me profile has replaced the
            // user from the login.
            val user = withTimeout(5_000) { controller.currentUser.first { it?.isAdmin == true } }
            assertEquals(UserRef("u1", "ann", isAdmin = true, debugModeEnabled = true, diagnosticsOptOut = true), user)
            // The cookie taken from Set-Cookie, without its attributes, is sent on the profile
            // request.
            assertEquals("sid=abc", wiring.requests.last { it.path == "/api/me" }.getHeader("Cookie"))
            // The first recorded request is the login. Its JSON body holds the username and then
            // the password.
            assertEquals("""{"username":"ann","password":"pw"}""", wiring.requests.first().body.readUtf8())
        }
    }

    @Test
    fun aStoredSessionLoadsTheProfileAtColdStart() = ReposWiring().use { wiring ->
        runBlocking {
            wiring.routes["GET /api/me"] = wiring.ok("""{"id":"u1","username":"ann","is_admin":true}""")
            // A fresh store, as at process start, has not read the stored cookie yet.
            val store = AuthStore(DatabaseModule.provideAuthSessionDao(wiring.db), wiring.scope)
            // The controller is built on this fresh store rather than on wiring.authController.
            val controller = AuthController(store, wiring.json, wiring.scope, wiring.retrofit)

            // A non-null user shows that the store read the cookie from the database and that the
            // controller then fetched /api/me.
            val user = withTimeout(5_000) { controller.currentUser.first { it != null } }
            assertEquals(UserRef("u1", "ann", isAdmin = true), user)
        }
    }

    @Test
    fun signOutForgetsTheSessionBeforeTheLogoutCall() = ReposWiring(cookie = "sid=abc").use { wiring ->
        runBlocking {
            wiring.routes["POST /api/auth/logout"] = wiring.ok("")
            val controller = wiring.authController

            controller.signOut()
            // currentUser is already null when signOut returns.
            assertNull(controller.currentUser.value)
            // No Cookie header is sent, because the session was cleared before the logout call
            // went out.
            assertNull(wiring.requests.single { it.path == "/api/auth/logout" }.getHeader("Cookie"))
            // The database write happens asynchronously, so the test waits for a row with both the
            // cookie and the user cleared.
            val stored = withTimeout(5_000) {
                DatabaseModule.provideAuthSessionDao(wiring.db).observe().first { it?.sessionCookie == null && it?.userJson == null }
            }
            // The stored row keeps the server address: the mock server's root without its trailing
            // slash.
            assertEquals(wiring.server.url("/").toString().removeSuffix("/"), stored?.baseUrl)
        }
    }
}
