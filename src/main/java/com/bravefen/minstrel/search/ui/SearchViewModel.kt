/*
 * Runs a debounced search and exposes its progress as state. Typed text goes straight into state
 * and into a separate query flow, which is trimmed, deduplicated and debounced before a search job
 * writes Loading, then Loaded or Error, back into state. A new query, an emptied query or a retry
 * cancels the previous job. A network recovery re-runs the query only while results show an error,
 * and tapping a result queues the playable tracks on the player.
 */
package com.bravefen.minstrel.search.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.recoveries
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.player.PlayerController
import com.bravefen.minstrel.search.data.SearchRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Quiet period before a search starts: typing "ab" and then "abc" within 250 ms searches only
 * "abc".
 */
private const val DEBOUNCE_MS = 250L

@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
@HiltViewModel
class SearchViewModel @Inject constructor(
    private val repository: SearchRepository,
    private val player: PlayerController,
    networkStatus: NetworkStatusController,
) : ViewModel() {

    private val mutableState = MutableStateFlow(SearchState())
    val state: StateFlow<SearchState> = mutableState.asStateFlow()

    /**
     * Kept apart from state so the pipeline can trim and debounce the text while state.query still
     * updates at once.
     */
    private val queryFlow = MutableStateFlow("")

    private var searchJob: Job? = null

    init {
        // Debounced query → run the search.
        viewModelScope.launch {
            // The cancel in onEach runs before debounce, so an in-flight search stops as soon as
            // the trimmed text changes, not 250 ms later.
            queryFlow
                .map { it.trim() }
                .distinctUntilChanged()
                .onEach { q ->
                    searchJob?.cancel()
                    if (q.isEmpty()) {
                        // Reset eagerly so the UI drops out of Loaded/Error while typing.
                        mutableState.update { it.copy(results = SearchResultsState.Idle) }
                    }
                }
                .debounce(DEBOUNCE_MS)
                .collect { q ->
                    if (q.isNotEmpty()) {
                        // A retry may have launched a job during the debounce window, so the job
                        // is cancelled again here.
                        searchJob?.cancel()
                        searchJob = viewModelScope.launch { runSearch(q) }
                    }
                }
        }
        // Reconnecting re-runs the last query so a failed search recovers itself.
        viewModelScope.launch {
            networkStatus.recoveries().collect {
                // Idle, Loading and Loaded results are left alone, so reconnecting never
                // re-fetches results that already loaded.
                if (mutableState.value.results is SearchResultsState.Error) retry()
            }
        }
    }

    fun setQuery(value: String) {
        mutableState.update { it.copy(query = value) }
        queryFlow.value = value
    }

    fun clear() = setQuery("")

    fun retry() {
        // Takes the query from state, not from queryFlow, so no debounce applies; blank text does
        // nothing.
        val q = mutableState.value.query.trim()
        if (q.isEmpty()) return
        searchJob?.cancel()
        searchJob = viewModelScope.launch { runSearch(q) }
    }

    /**
     * Start playback from a single result. Swaps the play queue to the tracks of the current
     * result set that have a stream URL and starts at the tapped track, so next/previous traverse
     * the result list. A track with no stream URL is a quiet no-op — it must never reach the
     * player.
     */
    fun playTrack(track: TrackRef) {
        if (track.streamUrl.isEmpty()) return
        val current = mutableState.value.results as? SearchResultsState.Loaded
        // Without Loaded results, the queue is just the tapped track.
        val all = current?.response?.tracks?.filter { it.streamUrl.isNotEmpty() } ?: listOf(track)
        val tracks = all.ifEmpty { listOf(track) }
        // If the tapped id is missing, indexOfFirst gives -1, which becomes 0, so playback starts
        // at the first track.
        val startIndex = tracks.indexOfFirst { it.id == track.id }.coerceAtLeast(0)
        player.setQueue(tracks, startIndex, "search")
    }

    private suspend fun runSearch(q: String) {
        mutableState.update { it.copy(results = SearchResultsState.Loading) }
        runCatching { repository.search(q) }.fold(
            onSuccess = { outcome ->
                mutableState.update {
                    it.copy(results = SearchResultsState.Loaded(outcome.response, outcome.localOnly))
                }
            },
            onFailure = { error ->
                if (error is CancellationException) throw error
                mutableState.update {
                    it.copy(
                        results = SearchResultsState.Error(ErrorCopy.fromThrowable(error)),
                    )
                }
            },
        )
    }
}
