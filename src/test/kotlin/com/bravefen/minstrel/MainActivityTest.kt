package com.bravefen.minstrel

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app from its manifest (MinstrelApplication, its Hilt component, MainActivity) against the
 * replacement server, driven through the screens as a user would.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val host = StartHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun firstRunConnectsSignsInAndShowsTheServersAlbums() {
        host.signIn("listener", "listenpass")
        host.waitFor("Recently added")
        host.waitFor("Harbour Lights")
    }

    @Test
    fun adminOpensTheUsersScreenFromTheAdminLanding() {
        host.signIn("admin", "adminpass")
        host.tap("More")
        host.tap("Admin")
        host.tap("Users & invites")
        host.waitFor("Admin · Users")
        host.waitFor("listener")
    }
}
