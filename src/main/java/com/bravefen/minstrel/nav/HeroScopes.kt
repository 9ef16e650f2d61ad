package com.bravefen.minstrel.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** Shared-element key for the now-playing cover. */
const val HERO_KEY_NOW_PLAYING_COVER = "now-playing-cover"

/**
 * Scopes for shared-element (hero) transitions. Both default to null when not provided.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
val LocalSharedTransitionScope: ProvidableCompositionLocal<SharedTransitionScope?> =
    staticCompositionLocalOf { null }

/**
 * Null when no provider exists, so callers must skip hero animation instead of assuming a scope.
 */
val LocalAnimatedContentScope: ProvidableCompositionLocal<AnimatedContentScope?> =
    staticCompositionLocalOf { null }
