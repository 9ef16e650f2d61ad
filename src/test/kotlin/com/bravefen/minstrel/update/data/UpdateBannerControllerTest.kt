/*
 * Checks that UpdateBannerController offers the server's update while its version code is above
 * this build's, and withdraws the offer after that version name is dismissed.
 */
package com.bravefen.minstrel.update.data

import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.models.UpdateInfo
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
class UpdateBannerControllerTest {

    @Test
    fun aNewerVersionCodeIsOfferedUntilThatVersionIsDismissed() = ReposWiring().use { wiring ->
        runBlocking {
            // The name is older than the installed one; the code alone decides.
            wiring.routes["GET /api/client/version"] = wiring.ok("""{"version":"2020.01.01.0000","code":3520379}""")
            val controller = UpdateBannerController(wiring.scope, UpdateRepository(wiring.retrofit))

            // The wait skips null values and fails after five seconds if no offer arrives.
            val offered = withTimeout(5_000) { controller.available.first { it != null } }
            // The last three values do not come from the server's JSON, which carries only the
            // version and code.
            assertEquals(UpdateInfo("2020.01.01.0000", 3520379, null, "/api/client/apk", 0), offered)
            // Dismissal goes by version name, and the second wait shows that this alone clears the
            // offer.
            controller.dismiss("2020.01.01.0000")
            assertNull(withTimeout(5_000) { controller.available.first { it == null } })
        }
    }
}
