/*
 * Renders the admin list of tag-enrichment providers from a view model's UI state and sends user
 * actions back to it. The top-level screen collects the state flow and picks a loading, error,
 * empty or success view. On success, the list builds one card per provider. Each card reports
 * toggles, API-key saves and connection tests back as calls carrying the provider id. Test results
 * come in as a separate map keyed by that same id, so a card finds its own result by lookup.
 */
package com.bravefen.minstrel.admin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.bravefen.minstrel.models.AdminTagSourceRef
import com.bravefen.minstrel.models.TagSourceTestResult
import com.bravefen.minstrel.nav.AdminTagSources
import com.bravefen.minstrel.shared.widgets.EmptyState
import com.bravefen.minstrel.shared.widgets.ErrorRetry
import com.bravefen.minstrel.shared.widgets.LoadingCentered
import com.bravefen.minstrel.shared.widgets.MinstrelTopAppBar
import com.bravefen.minstrel.shared.widgets.PullToRefreshScaffold
import com.bravefen.minstrel.shared.widgets.shellContentWindowInsets

/**
 * Admin screen for tag-enrichment providers. Lists each provider with an
 * enable toggle, an API-key field for providers that need one, and a
 * connection test for testable providers.
 */
@Composable
fun AdminTagSourcesScreen(
    navController: NavHostController,
    viewModel: AdminTagSourcesViewModel = hiltViewModel(),
) {
    // Collection is lifecycle-aware, so the flow is only gathered while the screen is at least
    // started; reading `value` inside the `when` below triggers recomposition on every new state.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // The pull-to-refresh callback joins the Job returned by `refresh()`, so the refresh indicator
    // stays up until the reload finishes. The error view's retry only launches the refresh and
    // does not wait on it.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            MinstrelTopAppBar(
                title = "Admin · Tag sources",
                navController = navController,
                currentRouteName = AdminTagSources::class.qualifiedName,
                onNavigateBack = { navController.popBackStack() },
            )
        },
        contentWindowInsets = shellContentWindowInsets,
    ) { scaffoldPadding ->
        PullToRefreshScaffold(
            onRefresh = { viewModel.refresh().join() },
            modifier = Modifier.fillMaxSize().padding(scaffoldPadding),
        ) {
            // Binding the state to a local `val` lets the `is` branches smart-cast, giving typed
            // access to `message`, `providers` and `testResults`.
            when (val state = uiState.value) {
                AdminTagSourcesUiState.Loading -> LoadingCentered()
                is AdminTagSourcesUiState.Error ->
                    ErrorRetry(
                        message = state.message,
                        onRetry = { viewModel.refresh() },
                        title = "Couldn't load tag sources",
                    )
                AdminTagSourcesUiState.Empty ->
                    EmptyState(
                        title = "No tag sources",
                        body = "Tag-enrichment providers register on the server; none are available.",
                    )
                is AdminTagSourcesUiState.Success -> {
                    // The view-model methods are passed as references. Every callback takes the
                    // provider id first, so one set of handlers serves every row.
                    TagSourceList(
                        list = state.providers,
                        testResults = state.testResults,
                        onToggle = viewModel::setEnabled,
                        onSaveKey = viewModel::saveApiKey,
                        onTest = viewModel::test,
                    )
                }
            }
        }
    }
}

/**
 * Lays out the providers as a padded, spaced lazy column and hands each card its own entry from
 * the test-result map.
 */
@Composable
private fun TagSourceList(
    list: List<AdminTagSourceRef>,
    testResults: Map<String, TagSourceTestResult>,
    onToggle: (String, Boolean) -> Unit,
    onSaveKey: (String, String) -> Unit,
    onTest: (String) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Items are keyed by provider id, so remembered per-item state stays with the same
        // provider when the list reorders. Compose requires these keys to be unique, so two
        // providers sharing an id would fail at runtime.
        items(
            list,
            key = { it.id },
        ) { ref ->
            TagSourceCard(
                ref = ref,
                testResult = testResults[ref.id],
                onToggle = onToggle,
                onSaveKey = onSaveKey,
                onTest = onTest,
            )
        }
    }
}

/**
 * Builds one provider card: a header with name, capabilities and an enable switch, then an
 * optional API-key section and an optional test section. Each section is shown only when its flag
 * on the ref is true.
 */
@Composable
private fun TagSourceCard(
    ref: AdminTagSourceRef,
    testResult: TagSourceTestResult?,
    onToggle: (String, Boolean) -> Unit,
    onSaveKey: (String, String) -> Unit,
    onTest: (String) -> Unit,
) {
    ElevatedCard(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Weight 1 lets the text column take all the width the switch leaves, which keeps
                // the switch pinned to the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = ref.displayName,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // Every underscore becomes a space and entries are comma-joined, so
                    // `["album_artist", "genre"]` shows as "album artist, genre". An empty list
                    // gives an empty line.
                    val supports = ref.supports.joinToString(", ") { it.replace('_', ' ') }
                    Text(
                        text = supports,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // The switch has no local state: it shows `ref.enabled` and only flips once an
                // updated ref arrives from the view model.
                Switch(
                    checked = ref.enabled,
                    onCheckedChange = { onToggle(ref.id, it) },
                )
            }
            // The typed key is keyed on the provider id, so it resets when the
            // row shows a different provider.
            if (ref.requiresApiKey) {
                // Plain `remember`, not `rememberSaveable`, so typed text is also dropped when the
                // item leaves composition or the activity is recreated.
                val key = remember(ref.id) {
                    mutableStateOf("")
                }
                OutlinedTextField(
                    value = key.value,
                    onValueChange = { key.value = it },
                    label = { Text("API key") },
                    placeholder = {
                        Text(
                            if (ref.apiKeySet) "••• saved — leave blank to keep"
                            else "Paste your API key to enable this source",
                        )
                    },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Save is enabled only for non-blank input, which is why the "leave blank to
                    // keep" placeholder holds: a blank value can never be sent. The field is
                    // cleared right after the callback, whatever the save's outcome.
                    Button(
                        onClick = {
                            onSaveKey(ref.id, key.value)
                            key.value = ""
                        },
                        enabled = key.value.isNotBlank(),
                    ) { Text("Save") }
                    // The "Set" marker reflects the server-reported flag, not the typed text, so
                    // it appears only after a refreshed ref says a key exists.
                    if (ref.apiKeySet) {
                        Text(
                            text = "✓ Set",
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
            // The test section is independent of the key section; a provider can be testable
            // whether or not it needs a key.
            if (ref.testable) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    OutlinedButton(onClick = { onTest(ref.id) }) { Text("Test") }
                    // A null result means no test has been recorded for this id yet, so only the
                    // button shows.
                    if (testResult != null) {
                        if (testResult.ok) {
                            // The duration is shown raw in milliseconds, e.g. 240 renders as "OK
                            // (240ms)".
                            Text(
                                text = "OK (${testResult.durationMs}ms)",
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.primary,
                            )
                        } else {
                            // Failures use the error colour and append the result's error text
                            // after the dash.
                            Text(
                                text = "Failed — ${testResult.error}",
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.error,
                            )
                        }
                    }
                }
            }
        }
    }
}
