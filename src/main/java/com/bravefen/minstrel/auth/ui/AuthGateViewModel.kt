package com.bravefen.minstrel.auth.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.cache.db.dao.AuthSessionDao
import com.bravefen.minstrel.nav.Home
import com.bravefen.minstrel.nav.Login
import com.bravefen.minstrel.nav.ServerUrl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Reads the stored auth session once and decides where to start: server URL
 * entry, login, or home. The destination stays null until the check is done.
 */
@HiltViewModel
class AuthGateViewModel @Inject constructor(
    private val dao: AuthSessionDao,
) : ViewModel() {

    /**
     * Holds one of the route objects ServerUrl, Login or Home, which is why the type is Any?.
     */
    private val _start = MutableStateFlow<Any?>(null)
    val startDestination: StateFlow<Any?> = _start.asStateFlow()

    init {
        viewModelScope.launch {
            val row = dao.get()
            _start.value = when {
                row == null -> ServerUrl
                // The default localhost URL with no cookie means no server was ever chosen, so ask
                // for one before login.
                row.baseUrl == "http://localhost:8080" && row.sessionCookie.isNullOrEmpty() -> ServerUrl
                // A real URL but no cookie means the user must sign in again.
                row.sessionCookie.isNullOrEmpty() -> Login
                else -> Home
            }
        }
    }
}
