package com.bravefen.minstrel.shared.widgets.trackactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.models.PlaylistRef
import com.bravefen.minstrel.playlists.data.PlaylistsRepository
import com.bravefen.minstrel.shared.UiState
import com.bravefen.minstrel.shared.asCacheFirstStateFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * ViewModel for the add-to-playlist picker. Exposes the user's
 * playlist list (cache-first via [PlaylistsRepository]); a refresh
 * is started in the background when collection begins, and its
 * failure is ignored.
 */
@HiltViewModel
class AddToPlaylistViewModel @Inject constructor(
    repository: PlaylistsRepository,
) : ViewModel() {

    /**
     * Launched in viewModelScope rather than the collecting coroutine, so it does not hold up
     * cached emissions; runCatching drops any refresh failure and the cached list keeps showing.
     */
    val uiState: StateFlow<UiState<List<PlaylistRef>>> =
        repository.observeUserPlaylists()
            .map { playlists -> if (playlists.isEmpty()) UiState.Empty else UiState.Success(playlists) }
            .onStart {
                viewModelScope.launch { runCatching { repository.refreshList() } }
                // Shown until the repository's first emission, which then becomes Empty or
                // Success.
                emit(UiState.Loading)
            }
            .asCacheFirstStateFlow(viewModelScope)
}
