/*
 * Collects a server address and hands it to ServerUrlViewModel, drawing from its url,
 * errorMessage, saving and saved state. Each edit goes to setUrl, and both the Continue button and
 * the keyboard's Go action call submit. When saved turns true, the screen consumes that flag and
 * navigates to Login.
 */
package com.bravefen.minstrel.auth.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.bravefen.minstrel.nav.Login
import com.bravefen.minstrel.nav.ServerUrl

/**
 * First-run screen: the address of the Minstrel server. Once the URL is saved it moves on to
 * [Login], dropping itself from the back stack.
 */
@Composable
fun ServerUrlScreen(
    navController: NavHostController,
    viewModel: ServerUrlViewModel = hiltViewModel(),
) {
    // Collection pauses below STARTED, so background emissions are drawn only after the screen
    // returns.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on saved, so the effect restarts only when that flag changes; the initial false does
    // nothing.
    LaunchedEffect(state.saved) {
        if (state.saved) {
            viewModel.consumeSaved()
            // Inclusive popUpTo(ServerUrl) removes this screen, so Back from Login does not come
            // back here.
            navController.navigate(Login) { popUpTo(ServerUrl) { inclusive = true } }
        }
    }

    Scaffold(modifier = Modifier.fillMaxSize()) { inner ->
        Column(
            modifier = Modifier.fillMaxSize().padding(inner).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Connect to your server",
                style = MaterialTheme.typography.headlineSmall,
                color = MaterialTheme.colorScheme.onBackground,
            )
            // isError and supportingText both come from errorMessage, so the red outline and the
            // message appear together; with null, no supporting text slot is drawn.
            OutlinedTextField(
                value = state.url,
                onValueChange = viewModel::setUrl,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Server URL") },
                placeholder = { Text("http://your-server:8080") },
                singleLine = true,
                isError = state.errorMessage != null,
                supportingText = state.errorMessage?.let { { Text(it) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri, imeAction = ImeAction.Go),
                keyboardActions = KeyboardActions(onGo = { viewModel.submit() }),
            )
            // Disabled while saving is true, so the button cannot start a second save.
            Button(
                onClick = viewModel::submit,
                enabled = !state.saving,
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Continue") }
        }
    }
}
