/*
 * Composition local that hands the shared DetailSeedCache to composables; reading it with no
 * provider above throws IllegalStateException.
 */
@file:JvmName("DetailSeedCacheKt")

package com.bravefen.minstrel.nav

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalDetailSeedCache: ProvidableCompositionLocal<DetailSeedCache> =
    staticCompositionLocalOf { error("DetailSeedCache not provided — wrap content in CompositionLocalProvider") }
