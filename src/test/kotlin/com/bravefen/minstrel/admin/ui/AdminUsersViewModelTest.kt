/*
 * Drives AdminUsersViewModel against ReposWiring's mock server, where routes map "METHOD path" to
 * a canned response. Each test waits on the main looper until the first list has loaded, calls one
 * action, then checks the state at once and after the requests it causes.
 */
package com.bravefen.minstrel.admin.ui

import com.bravefen.minstrel.ReposWiring
import com.bravefen.minstrel.admin.data.AdminUsersRepository
import com.bravefen.minstrel.update.ui.runMainLooperUntil
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdminUsersViewModelTest {

    @Test
    fun aRefusedChangeIsUndoneFromTheServerAndDeletingTheLastUserLeavesEmpty() = ReposWiring().use { wiring ->
        wiring.routes["GET /api/admin/users"] = wiring.ok("""{"users":[{"id":"u1","username":"ann","is_admin":false}]}""")
        // A 500 here is the refusal that the first test's reload reacts to.
        wiring.routes["PUT /api/admin/users/u1/admin"] = MockResponse().setResponseCode(500)
        wiring.routes["DELETE /api/admin/users/u1"] = MockResponse().setResponseCode(204)
        val viewModel = AdminUsersViewModel(AdminUsersRepository(wiring.retrofit), wiring.networkStatus)
        // Until this load ends, setAdmin and delete would have no list to act on.
        runMainLooperUntil({ viewModel.uiState.value }) { viewModel.uiState.value is AdminUsersUiState.Success }

        // The switch moves at once; the server's refusal reloads the list as the server holds it.
        viewModel.setAdmin("u1", true)
        // This is read before the looper runs, so it is the value set locally, not one sent by the
        // server.
        assertTrue((viewModel.uiState.value as AdminUsersUiState.Success).users.single().isAdmin)
        // Two GETs means the first load plus the reload that followed the refused PUT.
        runMainLooperUntil({ wiring.sent() }) { wiring.sent().count { it == "GET /api/admin/users" } == 2 }
        // The reload returns the same body, so ann is back to is_admin false.
        runMainLooperUntil({ viewModel.uiState.value }) { (viewModel.uiState.value as? AdminUsersUiState.Success)?.users?.single()?.isAdmin == false }

        viewModel.delete("u1")
        // Empty comes at once because ann was the only user, before the DELETE has reached the
        // server.
        assertEquals(AdminUsersUiState.Empty, viewModel.uiState.value)
        runMainLooperUntil({ wiring.sent() }) { "DELETE /api/admin/users/u1" in wiring.sent() }
    }

    @Test
    fun aRefusedPasswordResetIsShown() = ReposWiring().use { wiring ->
        wiring.routes["GET /api/admin/users"] = wiring.ok("""{"users":[{"id":"u1","username":"ann"}]}""")
        // This 500 makes the reset fail.
        wiring.routes["POST /api/admin/users/u1/reset-password"] = MockResponse().setResponseCode(500)
        val viewModel = AdminUsersViewModel(AdminUsersRepository(wiring.retrofit), wiring.networkStatus)
        runMainLooperUntil({ viewModel.uiState.value }) { viewModel.uiState.value is AdminUsersUiState.Success }

        viewModel.resetPassword("u1", "new-secret")
        // The refusal shows up as Error only after the POST's answer is handled on the main
        // looper.
        runMainLooperUntil({ viewModel.uiState.value }) { viewModel.uiState.value is AdminUsersUiState.Error }
    }
}
