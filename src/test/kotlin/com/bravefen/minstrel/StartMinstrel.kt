package com.bravefen.minstrel

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the program (README, "Start the program"): the replacement server, then the app from its
 * manifest, printing what the screen shows at each step while the server's address and the user's
 * name and password (-Dminstrel.user, -Dminstrel.password) are typed in. Its name keeps it out of
 * the test run; `-Dtest=StartMinstrel` runs it.
 */
@RunWith(RobolectricTestRunner::class)
class StartMinstrel {
    @Test
    fun start() = StartHost().use { host ->
        val show = { screen: String -> println("── $screen\n" + host.texts().joinToString("\n") { "   $it" }) }
        host.signIn(System.getProperty("minstrel.user", "listener"), System.getProperty("minstrel.password", "listenpass"), show)
        host.waitFor("Recently added")
        host.waitGone("Username")
        show("Home")
    }
}
