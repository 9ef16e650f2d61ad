/*
 * Carries one search result; absent text and MBID fields default to empty strings, and both flags
 * to false.
 */
package com.bravefen.minstrel.models

data class LidarrSearchResultRef(
    val mbid: String,
    val name: String,
    val secondaryText: String = "",
    val imageUrl: String = "",
    val artistMbid: String = "",
    val albumMbid: String = "",
    val inLibrary: Boolean = false,
    val requested: Boolean = false,
)
