package com.bravefen.minstrel.discover.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.recoveries
import com.bravefen.minstrel.discover.data.DiscoverRepository
import com.bravefen.minstrel.discover.data.RequestOutcome
import com.bravefen.minstrel.models.ArtistSuggestionRef
import com.bravefen.minstrel.models.LidarrRequestKind
import com.bravefen.minstrel.models.LidarrSearchResultRef
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DiscoverViewModel @Inject constructor(
    private val repository: DiscoverRepository,
    networkStatus: NetworkStatusController,
) : ViewModel() {

    private val _state = MutableStateFlow(DiscoverState())
    val state: StateFlow<DiscoverState> = _state.asStateFlow()

    private var searchJob: Job? = null

    init {
        loadSuggestions()

        // Offline → reconnect: refetch the suggestion list, and re-run the active search if the
        // user has one. setQuery(blank) already drops back to Idle, so runSearch() only fires
        // when there's still a query to run.
        viewModelScope.launch {
            networkStatus.recoveries().collect {
                val current = _state.value
                // Both checks read the same snapshot, taken when the network recovers.
                if (current.suggestions is SuggestionState.Error) loadSuggestions()
                if (current.results is ResultsState.Error) runSearch()
            }
        }
    }

    /**
     * Only updates the text; a non-blank change keeps the previous results until runSearch is
     * called.
     */
    fun setQuery(value: String) {
        // A cleared query drops the in-flight search, so its late results can't replace Idle.
        if (value.isBlank()) searchJob?.cancel()
        _state.update {
            it.copy(
                query = value,
                results = if (value.isBlank()) ResultsState.Idle else it.results,
            )
        }
    }

    fun setKind(kind: LidarrRequestKind) {
        _state.update { it.copy(kind = kind) }
        // Re-run the active search against the new kind (the text stays); no-op if nothing's typed.
        if (_state.value.query.isNotBlank()) runSearch()
    }

    /** (Re)load the "Suggested for you" list. Also fetches the snoozes. */
    fun loadSuggestions(): Job = viewModelScope.launch {
        _state.update { it.copy(suggestions = SuggestionState.Loading) }
        try {
            val suggestions = repository.listSuggestions()
            _state.update { it.copy(suggestions = SuggestionState.Loaded(suggestions)) }
        } catch (e: Throwable) {
            _state.update { it.copy(suggestions = SuggestionState.Error(ErrorCopy.fromThrowable(e))) }
        }
        // Runs after success and after failure, so snoozes refresh even when the suggestion list
        // errors.
        loadSnoozes()
    }

    private suspend fun loadSnoozes() {
        try {
            val snoozes = repository.listSnoozes()
            _state.update { it.copy(snoozes = snoozes) }
        } catch (_: Throwable) {
            // Best-effort: a failure here shouldn't blank the suggestions that just loaded.
        }
    }

    /** Snooze a suggestion ("not interested"), then refresh the snoozes. */
    suspend fun snoozeSuggestion(suggestion: ArtistSuggestionRef) {
        // Added before the repository call so the row hides at once. If the call throws, the mbid
        // stays in this set and loadSnoozes is skipped.
        _state.update { it.copy(locallySnoozedMbids = it.locallySnoozedMbids + suggestion.mbid) }
        repository.snoozeSuggestion(suggestion.mbid, suggestion.name)
        loadSnoozes()
    }

    /** Unsnooze an artist, then refresh the snoozes. */
    suspend fun unsnoozeSuggestion(mbid: String, name: String) {
        // Removed before the call. If the call throws, the artist no longer counts as locally
        // snoozed and loadSnoozes is skipped.
        _state.update { it.copy(locallySnoozedMbids = it.locallySnoozedMbids - mbid) }
        repository.unsnoozeSuggestion(mbid, name)
        loadSnoozes()
    }

    /** Run (or clear) the search for the current query + kind. */
    fun runSearch() {
        // A whitespace-only query counts as empty and resets to Idle without a network call.
        val query = _state.value.query.trim()
        if (query.isEmpty()) {
            _state.update { it.copy(results = ResultsState.Idle) }
            return
        }
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            _state.update { it.copy(results = ResultsState.Loading) }
            try {
                // Kind is read inside the coroutine, so a setKind made before this point applies
                // to the search.
                val results = repository.search(query, _state.value.kind)
                _state.update { it.copy(results = ResultsState.Loaded(results)) }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                _state.update { it.copy(results = ResultsState.Error(ErrorCopy.fromThrowable(e))) }
            }
        }
    }

    /**
     * Request the given search-result row in the active kind. Returns the outcome and flags the
     * row as requested in-session once the request call returns.
     */
    suspend fun requestRow(row: LidarrSearchResultRef): RequestOutcome {
        val kind = _state.value.kind
        // For an artist request the row is the artist; for an album request it's the album under
        // row.artistMbid → artistName (secondaryText).
        val artistMbid = if (kind == LidarrRequestKind.ARTIST) row.mbid else row.artistMbid
        val artistName = if (kind == LidarrRequestKind.ARTIST) row.name else row.secondaryText
        // For ARTIST, the album fields stay null and only the artist is requested.
        val albumMbid = if (kind == LidarrRequestKind.ALBUM) row.mbid else null
        val albumName = if (kind == LidarrRequestKind.ALBUM) row.name else null

        val outcome = repository.createRequest(kind, artistMbid, artistName, albumMbid, albumName)
        // Runs only when createRequest returns; if it throws, the row stays unmarked and the
        // exception reaches the caller. Any returned outcome still marks the row.
        markRequested(row.mbid)
        return outcome
    }

    /** Request a suggested artist (always artist-kind). */
    suspend fun requestSuggestion(suggestion: ArtistSuggestionRef): RequestOutcome {
        val outcome = repository.createRequest(
            kind = LidarrRequestKind.ARTIST,
            artistMbid = suggestion.mbid,
            artistName = suggestion.name,
        )
        markRequested(suggestion.mbid)
        return outcome
    }

    private fun markRequested(mbid: String) {
        _state.update { it.copy(locallyRequestedMbids = it.locallyRequestedMbids + mbid) }
    }
}
