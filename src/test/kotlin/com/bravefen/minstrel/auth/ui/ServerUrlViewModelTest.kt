/*
 * Feeds ServerUrlViewModel two kinds of invalid input and then valid input, checking its error
 * message and whether AuthStore.baseUrl changed.
 */
package com.bravefen.minstrel.auth.ui

import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.update.ui.runMainLooperUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServerUrlViewModelTest {

    @Test
    fun onlyAnHttpUrlIsSavedTrimmedOfSpacesAndTheTrailingSlash() = ReposWiring(cookie = null).use { wiring ->
        val viewModel = ServerUrlViewModel(wiring.authStore)
        // This value is captured to show that rejected input leaves the store untouched.
        val before = wiring.authStore.baseUrl.value

        // Input made only of spaces counts as empty.
        viewModel.setUrl("   ")
        viewModel.submit()
        assertEquals("Enter a server URL.", viewModel.state.value.errorMessage)
        // A host and port with no scheme are rejected.
        viewModel.setUrl("music.local:8080")
        viewModel.submit()
        assertEquals("URL must start with http:// or https://", viewModel.state.value.errorMessage)
        assertFalse(viewModel.state.value.saved)
        assertEquals(before, wiring.authStore.baseUrl.value)

        viewModel.setUrl(" http://music.local:8080/ ")
        viewModel.submit()
        // Saving is asynchronous, so the looper runs until saved flips to true.
        runMainLooperUntil({ viewModel.state.value }) { viewModel.state.value.saved }
        // Both the surrounding spaces and the trailing slash were removed.
        assertEquals("http://music.local:8080", wiring.authStore.baseUrl.value)
    }
}
