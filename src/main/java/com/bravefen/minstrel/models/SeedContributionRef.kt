package com.bravefen.minstrel.models

/**
 * What one seed artist contributed: its [name] and whether it was liked
 * ([isLiked]).
 */
data class SeedContributionRef(
    val name: String,
    val isLiked: Boolean,
)
