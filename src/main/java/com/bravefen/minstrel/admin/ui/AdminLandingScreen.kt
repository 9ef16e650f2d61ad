/*
 * Shows the admin hub: four cards that each navigate to an admin route, each showing a count from
 * the view model's Success state next to its title. When the state is Error, an error row with a
 * retry button is added below the cards. Pull to refresh calls refresh() and joins the returned
 * job, so the indicator stays up until the reload ends. The retry button starts a refresh without
 * waiting for it.
 */
package com.bravefen.minstrel.admin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.bravefen.minstrel.nav.Admin
import com.bravefen.minstrel.nav.AdminQuarantine
import com.bravefen.minstrel.nav.AdminRequests
import com.bravefen.minstrel.nav.AdminTagSources
import com.bravefen.minstrel.nav.AdminUsers
import com.bravefen.minstrel.shared.widgets.ErrorRetry
import com.bravefen.minstrel.shared.widgets.MinstrelTopAppBar
import com.bravefen.minstrel.shared.widgets.PullToRefreshScaffold
import com.bravefen.minstrel.shared.widgets.shellContentWindowInsets

/**
 * Admin hub: one card per admin screen, each with its count once the counts have loaded. The cards
 * stay usable while the counts load or fail.
 */
@Composable
internal fun AdminLandingScreen(
    navController: NavHostController,
    viewModel: AdminLandingViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting when the lifecycle falls below STARTED, so the
    // counts do not update while the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { MinstrelTopAppBar("Admin", navController, Admin::class.qualifiedName) },
        contentWindowInsets = shellContentWindowInsets,
    ) { inner ->
        PullToRefreshScaffold(
            onRefresh = { viewModel.refresh().join() },
            modifier = Modifier.fillMaxSize().padding(inner),
        ) {
            // Any state other than Success, including loading and Error, gives null, so every card
            // hides its number.
            val counts = (state as? AdminLandingUiState.Success)?.counts
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Each card receives only its own field, so if counts.requests is null, only the
                // Requests card loses its number.
                item { AdminCard("Requests", counts?.requests) { navController.navigate(AdminRequests) } }
                item { AdminCard("Quarantine", counts?.quarantine) { navController.navigate(AdminQuarantine) } }
                item { AdminCard("Users & invites", counts?.users) { navController.navigate(AdminUsers) } }
                item { AdminCard("Tag sources", counts?.tagSources) { navController.navigate(AdminTagSources) } }
                // Copied into a local because the delegated state property cannot be smart-cast;
                // the local lets s.message compile after the Error check.
                val s = state
                if (s is AdminLandingUiState.Error) {
                    item {
                        // Unlike the pull gesture, this ignores the job that refresh() returns, so
                        // the tap returns at once.
                        ErrorRetry(message = s.message, onRetry = { viewModel.refresh() }, title = "Couldn't load counts")
                    }
                }
            }
        }
    }
}

/**
 * weight(1f) gives the title the remaining width, which pushes the count to the right edge. A null
 * count draws no second Text, while a count of 0 still shows "0".
 */
@Composable
private fun AdminCard(title: String, count: Int?, onClick: () -> Unit) {
    ElevatedCard(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.weight(1f),
            )
            if (count != null) {
                Text(
                    text = count.toString(),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.primary,
                )
            }
        }
    }
}
