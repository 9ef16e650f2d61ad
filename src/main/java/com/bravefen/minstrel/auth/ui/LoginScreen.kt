/*
 * Renders the sign-in form from LoginViewModel's state and sends each edit and submit back to it.
 * The screen holds no state of its own: fields, error text and button all read one collected state
 * object, and each input calls a view-model method. A signedIn flag in that state triggers a
 * single navigation to Home.
 */
package com.bravefen.minstrel.auth.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.bravefen.minstrel.nav.Home
import com.bravefen.minstrel.nav.Login

/**
 * Sign-in form. Once signed in it moves on to [Home], dropping itself from the back stack.
 */
@Composable
fun LoginScreen(
    navController: NavHostController,
    viewModel: LoginViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so state emitted in the background
    // is drawn only after the screen returns.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on signedIn, so the effect restarts only when that flag changes; the body acts only on
    // true, so the initial false does nothing.
    LaunchedEffect(state.signedIn) {
        if (state.signedIn) {
            // consumeSignedIn runs before navigate, so the view model is told of the event before
            // this screen leaves the back stack.
            viewModel.consumeSignedIn()
            // Inclusive popUpTo(Login) removes Login itself, so Back from Home does not return to
            // the form.
            navController.navigate(Home) { popUpTo(Login) { inclusive = true } }
        }
    }

    Scaffold(modifier = Modifier.fillMaxSize()) { inner ->
        Column(
            modifier = Modifier.fillMaxSize().padding(inner).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Sign in",
                style = MaterialTheme.typography.headlineSmall,
                color = MaterialTheme.colorScheme.onBackground,
            )
            // ImeAction.Next only moves focus to the password field; it does not submit.
            OutlinedTextField(
                value = state.username,
                onValueChange = viewModel::setUsername,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Username") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            )
            // Done on the keyboard calls submit directly, so the isSubmitting check that disables
            // the button does not apply on this path.
            OutlinedTextField(
                value = state.password,
                onValueChange = viewModel::setPassword,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Password") },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { viewModel.submit() }),
            )
            // The error line is drawn only while errorMessage is non-null.
            state.errorMessage?.let {
                Text(text = it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
            }
            // Disabled while isSubmitting is true, so repeated taps cannot start a second submit
            // from the button.
            Button(
                onClick = viewModel::submit,
                enabled = !state.isSubmitting,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The 18dp spinner replaces the label instead of sitting beside it.
                if (state.isSubmitting) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text("Sign in")
                }
            }
        }
    }
}
