package com.bravefen.minstrel.library.ui

import com.bravefen.minstrel.library.data.GenreCount
import com.bravefen.minstrel.library.data.YearCount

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
                // COUNT applies no sort, so the order of genres stays whatever the caller
                // supplied.
                GenreSort.COUNT -> filtered // keeps the incoming order
                // Compares names ignoring case, so "jazz" and "Jazz" sit together; the stable sort
                // keeps ties in incoming order.
                GenreSort.NAME -> filtered.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.genre })
            }
        }

/**
 * Integer division drops the last digit, e.g. 1987 / 10 * 10 = 1980.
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
