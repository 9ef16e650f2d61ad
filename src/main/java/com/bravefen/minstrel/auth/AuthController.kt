package com.bravefen.minstrel.auth

import com.bravefen.minstrel.api.endpoints.AuthApi
import com.bravefen.minstrel.api.endpoints.MeApi
import com.bravefen.minstrel.models.UserRef
import com.bravefen.minstrel.models.wire.LoginRequestBody
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import retrofit2.Retrofit

/**
 * In-memory authentication state the UI binds to. Backs it with [AuthStore]
 * for persistence; hydrates [currentUser] from the persisted JSON snapshot
 * on cold start so the UI doesn't flash an un-signed-in state before the
 * first network call lands.
 */
@Singleton
class AuthController @Inject constructor(
    private val authStore: AuthStore,
    private val json: Json,
    private val scope: CoroutineScope,
    retrofit: Retrofit,
) {
    private val api = retrofit.create(AuthApi::class.java)
    private val meApi = retrofit.create(MeApi::class.java)

    private val currentUserState = MutableStateFlow<UserRef?>(null)
    val currentUser: StateFlow<UserRef?> = currentUserState.asStateFlow()

    init {
        // Hydrate synchronously-ish first so cold-start UI never flickers
        // un-signed-in when a valid session already exists.
        scope.launch {
            // Every setUserJson write re-emits here, so this collector also mirrors later sign-in,
            // refresh and sign-out writes into currentUser.
            authStore.userJson.collect { raw ->
                currentUserState.value = raw?.let { decodeUser(it) }
            }
        }
        // In parallel, refresh the profile to pick up any role change.
        // Failures are swallowed by refreshProfile. Waits until the stored cookie is available.
        scope.launch {
            authStore.sessionCookie.first { !it.isNullOrEmpty() }
            refreshProfile()
        }
    }

    val sessionCookie: StateFlow<String?> get() = authStore.sessionCookie

    /**
     * A null or empty cookie counts as signed out.
     */
    val isSignedIn: Boolean
        get() = authStore.sessionCookie.value?.isNotEmpty() == true

    suspend fun signIn(username: String, password: String): UserRef {
        val resp = api.login(LoginRequestBody(username = username, password = password))
        val user = UserRef(
            id = resp.user.id,
            username = resp.user.username,
            isAdmin = resp.user.isAdmin,
        )
        // Set directly so callers see the user without waiting for the store to re-emit.
        // debugModeEnabled keeps UserRef's default until refreshProfile fills it in.
        currentUserState.value = user
        authStore.setUserJson(json.encodeToString(UserRef.serializer(), user))
        // Don't block the caller — refreshProfile swallows failures.
        scope.launch { refreshProfile() }
        return user
    }

    suspend fun refreshProfile() {
        if (!isSignedIn) return
        // Any failure leaves the current user and the stored JSON unchanged.
        val profile = runCatching { meApi.getProfile() }.getOrNull() ?: return
        val user = UserRef(
            id = profile.id,
            username = profile.username,
            isAdmin = profile.isAdmin,
            debugModeEnabled = profile.debugModeEnabled,
            diagnosticsOptOut = profile.diagnosticsOptOut,
        )
        currentUserState.value = user
        authStore.setUserJson(json.encodeToString(UserRef.serializer(), user))
    }

    suspend fun signOut() {
        currentUserState.value = null
        authStore.setSessionCookie(null)
        authStore.setUserJson(null)
        // Local state and the stored cookie are cleared before the network call, so sign-out
        // finishes even offline; a failed logout request is ignored.
        runCatching { api.logout() }
    }

    /**
     * Unreadable JSON becomes null (no user) rather than ending the collector.
     */
    private fun decodeUser(raw: String): UserRef? =
        runCatching { json.decodeFromString(UserRef.serializer(), raw) }.getOrNull()
}
