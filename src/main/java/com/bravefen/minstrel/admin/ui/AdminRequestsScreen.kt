/*
 * Collects the requests view model's UI state and draws one of four states inside a
 * pull-to-refresh area under the top bar. In the Success state, the approve and reject handlers
 * wrap the view model. They are remembered so their identity stays stable. RequestListItemContent
 * combines them with the rows and usernames to build each LazyColumn item. Pull-to-refresh calls
 * refreshRequests, while the error branch's retry calls refresh.
 */
package com.bravefen.minstrel.admin.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.bravefen.minstrel.nav.AdminRequests
import com.bravefen.minstrel.shared.widgets.EmptyState
import com.bravefen.minstrel.shared.widgets.ErrorRetry
import com.bravefen.minstrel.shared.widgets.LoadingCentered
import com.bravefen.minstrel.shared.widgets.MinstrelTopAppBar
import com.bravefen.minstrel.shared.widgets.PullToRefreshScaffold
import com.bravefen.minstrel.shared.widgets.shellContentWindowInsets

/** Admin queue of user requests, each with Approve and Reject while pending. */
@Composable
fun AdminRequestsScreen(
    navController: NavHostController,
    viewModel: AdminRequestsViewModel = hiltViewModel(),
) {
    // Collection follows the screen's lifecycle, so updates are not gathered while the screen is
    // stopped.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The Scaffold's inner padding is passed to the refresh area so the content starts below the
    // top bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            MinstrelTopAppBar(
                title = "Admin · Requests",
                navController = navController,
                currentRouteName = AdminRequests::class.qualifiedName,
                onNavigateBack = { navController.popBackStack() },
            )
        },
        contentWindowInsets = shellContentWindowInsets,
    ) { inner ->
        PullToRefreshScaffold(
            onRefresh = { viewModel.refreshRequests() },
            modifier = Modifier.fillMaxSize().padding(inner),
        ) {
            // Copying into s lets the is-checks smart cast, which the delegated state property
            // itself does not allow.
            when (val s = state) {
                // Loading and Empty are compared as objects, while Error and Success carry data.
                AdminRequestsUiState.Loading -> LoadingCentered()
                is AdminRequestsUiState.Error -> ErrorRetry(
                    message = s.message,
                    onRetry = { viewModel.refresh() },
                    title = "Couldn't load requests",
                )
                AdminRequestsUiState.Empty -> EmptyState(
                    title = "No requests",
                    body = "When users request artists, albums or tracks, their requests show up here.",
                )
                is AdminRequestsUiState.Success -> {
                    // Keyed on viewModel, so recompositions reuse the same handler objects and
                    // rows are not invalidated by new lambdas.
                    val onApprove = remember(viewModel) { ApproveRequestReference(viewModel) }
                    val onReject = remember(viewModel) { RejectRequestReference(viewModel) }
                    // Rebuilt only when the Success value or a handler changes. A new Success with
                    // new rows or usernames therefore yields fresh item content.
                    val rowContent = remember(s, onApprove, onReject) {
                        RequestListItemContent(s.rows, s.usernames, onApprove, onReject)
                    }
                    // count, key and contentType all index into s.rows, so each index must refer
                    // to the same row in all three.
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Keyed by request id so a decided row drops out without shifting the others' state.
                        items(
                            count = s.rows.size,
                            key = RequestListKey({ it.id }, s.rows),
                            contentType = RequestListContentType(RequestListDefaultFn, s.rows),
                        ) { index -> rowContent(this, index) }
                    }
                }
            }
        }
    }
}
