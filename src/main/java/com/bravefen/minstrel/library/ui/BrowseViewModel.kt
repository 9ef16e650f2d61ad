/*
 * Loads genre and year counts from the repository as soon as it is created, and lets the Browse
 * screen expand one genre and one year at a time into a paged album list. Each selection bumps a
 * per-kind request token and resets that album state, and fetchPage then writes a page only if its
 * token is still current. The genre filter and sort are only stored here. The top-level helpers
 * visibleGenres and groupByDecade are pure functions that turn the loaded lists into what the
 * screen shows.
 */
package com.bravefen.minstrel.library.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravefen.minstrel.api.ErrorCopy
import com.bravefen.minstrel.library.data.AlbumPage
import com.bravefen.minstrel.library.data.GenreCount
import com.bravefen.minstrel.library.data.LibraryRepository
import com.bravefen.minstrel.library.data.YearCount
import com.bravefen.minstrel.shared.UiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Backs the Browse screen. */
@HiltViewModel
class BrowseViewModel @Inject constructor(
    private val repository: LibraryRepository,
) : ViewModel() {

    private val genresInternal = MutableStateFlow<UiState<List<GenreCount>>>(UiState.Loading)
    val genres: StateFlow<UiState<List<GenreCount>>> = genresInternal.asStateFlow()

    private val yearsInternal = MutableStateFlow<UiState<List<YearCount>>>(UiState.Loading)
    val years: StateFlow<UiState<List<YearCount>>> = yearsInternal.asStateFlow()

    private val genreFilterInternal = MutableStateFlow("")
    val genreFilter: StateFlow<String> = genreFilterInternal.asStateFlow()

    private val genreSortInternal = MutableStateFlow(GenreSort.COUNT)
    val genreSort: StateFlow<GenreSort> = genreSortInternal.asStateFlow()

    private val selectedGenreInternal = MutableStateFlow<String?>(null)
    val selectedGenre: StateFlow<String?> = selectedGenreInternal.asStateFlow()

    private val selectedYearInternal = MutableStateFlow<Int?>(null)
    val selectedYear: StateFlow<Int?> = selectedYearInternal.asStateFlow()

    private val genreAlbumsInternal = MutableStateFlow(AlbumBrowseState())
    val genreAlbums: StateFlow<AlbumBrowseState> = genreAlbumsInternal.asStateFlow()

    private val yearAlbumsInternal = MutableStateFlow(AlbumBrowseState())
    val yearAlbums: StateFlow<AlbumBrowseState> = yearAlbumsInternal.asStateFlow()

    /**
     * Each counter rises by one on every select or retry call, and fetch callbacks compare their
     * captured copy against it to tell whether their result still belongs to the current
     * selection.
     */
    private var genreRequestToken = 0
    private var yearRequestToken = 0

    init {
        loadGenres()
        loadYears()
    }

    /**
     * Setting Loading first means a manual reload shows progress again. A successful empty list
     * becomes Empty rather than Success, and any thrown error becomes an Error holding copy from
     * ErrorCopy.
     */
    fun loadGenres() {
        viewModelScope.launch {
            genresInternal.value = UiState.Loading
            genresInternal.value = runCatching { repository.genres() }.fold(
                onSuccess = { if (it.isEmpty()) UiState.Empty else UiState.Success(it) },
                onFailure = { UiState.Error(ErrorCopy.fromThrowable(it)) },
            )
        }
    }

    /**
     * Same shape as loadGenres, for album years.
     */
    fun loadYears() {
        viewModelScope.launch {
            yearsInternal.value = UiState.Loading
            yearsInternal.value = runCatching { repository.albumYears() }.fold(
                onSuccess = { if (it.isEmpty()) UiState.Empty else UiState.Success(it) },
                onFailure = { UiState.Error(ErrorCopy.fromThrowable(it)) },
            )
        }
    }

    fun setGenreFilter(value: String) {
        genreFilterInternal.value = value
    }

    fun setGenreSort(sort: GenreSort) {
        genreSortInternal.value = sort
    }

    /** Select (expand) or collapse (deselect) a genre's album list. */
    fun selectGenre(genre: String?) {
        selectedGenreInternal.value = genre
        // Bumping the token before starting the new fetch makes any page still in flight for the
        // previous genre stale, so its result is dropped in fetchPage. Passing null collapses the
        // list without fetching.
        genreRequestToken++
        genreAlbumsInternal.value = AlbumBrowseState()
        if (genre != null) fetchGenrePage(genre, offset = 0, token = genreRequestToken)
    }

    fun loadMoreGenreAlbums() {
        val genre = selectedGenreInternal.value ?: return
        val state = genreAlbumsInternal.value
        // Skips the call while a page is loading or once the state reports no more albums, so
        // repeated scroll triggers cannot request the same offset twice.
        if (state.loading || !state.hasMore) return
        // The offset is the number of albums already held, e.g. after two pages of 50 the next
        // request starts at 100. Reusing the current token keeps this page valid.
        fetchGenrePage(genre, offset = state.albums.size, token = genreRequestToken)
    }

    fun retryGenreAlbums() {
        // Retry re-selects the same genre, so it restarts at offset 0 with a fresh token and drops
        // any albums already loaded. It does nothing when no genre is selected.
        selectedGenreInternal.value?.let(::selectGenre)
    }

    /** Select (expand) or collapse (deselect) a year's album list. */
    fun selectYear(year: Int?) {
        // Mirrors selectGenre, with its own token so genre and year requests never invalidate each
        // other.
        selectedYearInternal.value = year
        yearRequestToken++
        yearAlbumsInternal.value = AlbumBrowseState()
        if (year != null) fetchYearPage(year, offset = 0, token = yearRequestToken)
    }

    fun loadMoreYearAlbums() {
        val year = selectedYearInternal.value ?: return
        val state = yearAlbumsInternal.value
        if (state.loading || !state.hasMore) return
        fetchYearPage(year, offset = state.albums.size, token = yearRequestToken)
    }

    fun retryYearAlbums() {
        selectedYearInternal.value?.let(::selectYear)
    }

    private fun fetchGenrePage(genre: String, offset: Int, token: Int) {
        fetchPage(
            state = genreAlbumsInternal,
            offset = offset,
            isCurrent = { token == genreRequestToken },
        ) { repository.albumsByGenre(genre, PAGE_SIZE, offset) }
    }

    private fun fetchYearPage(year: Int, offset: Int, token: Int) {
        fetchPage(
            state = yearAlbumsInternal,
            offset = offset,
            isCurrent = { token == yearRequestToken },
        ) { repository.albumsByYear(year, PAGE_SIZE, offset) }
    }

    private fun fetchPage(
        state: MutableStateFlow<AlbumBrowseState>,
        offset: Int,
        isCurrent: () -> Boolean,
        fetch: suspend () -> AlbumPage,
    ) {
        viewModelScope.launch {
            // Albums already shown are kept while loading, and a previous failure flag is cleared.
            state.value = state.value.copy(loading = true, failed = false)
            runCatching { fetch() }
                .onSuccess { page ->
                    if (!isCurrent()) return@launch // a newer request (new token) already owns this state
                    // Offset 0 replaces the list. Later pages are appended to whatever albums the
                    // state holds when the response arrives.
                    val combined = if (offset == 0) page.items else state.value.albums + page.items
                    state.value = AlbumBrowseState(
                        albums = combined,
                        total = page.total,
                        loading = false,
                        failed = false,
                    )
                }
                .onFailure {
                    // A stale failure is ignored so it cannot mark the newer request's state as
                    // failed.
                    if (!isCurrent()) return@launch
                    state.value = state.value.copy(
                        loading = false,
                        failed = true,
                    )
                }
        }
    }

    private companion object {
        /**
         * Used both as the page limit and, through the growing album count, as the step between
         * offsets.
         */
        const val PAGE_SIZE = 50
    }
}

/** Keeps genres whose name contains the trimmed filter (ignoring case), ordered by [sort]. */
internal fun visibleGenres(
    genres: List<GenreCount>,
    filter: String,
    sort: GenreSort,
): List<GenreCount> =
    genres
        .filter { filter.trim().isEmpty() || it.genre.contains(filter.trim(), ignoreCase = true) }
        .let { filtered ->
            when (sort) {
                // COUNT returns the filtered list in the order the caller passed it, with no
                // sorting here.
                GenreSort.COUNT -> filtered // keeps the incoming order
                GenreSort.NAME -> filtered.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.genre })
            }
        }

/**
 * Integer division drops the last digit, e.g. 1987 / 10 * 10 = 1980, which is the decade key used
 * in groupByDecade.
 */
private const val YEARS_PER_DECADE = 10

/** Groups years into decades, newest decade and newest year first, summing album counts. */
internal fun groupByDecade(years: List<YearCount>): List<DecadeGroup> =
    years
        .groupBy { (it.year / YEARS_PER_DECADE) * YEARS_PER_DECADE }
        .map { (decade, yearsInDecade) ->
            DecadeGroup(
                decade = decade,
                years = yearsInDecade.sortedByDescending { it.year },
                albumCount = yearsInDecade.sumOf { it.albumCount },
            )
        }
        .sortedByDescending { it.decade }
