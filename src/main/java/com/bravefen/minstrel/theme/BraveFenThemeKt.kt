@file:JvmName("BraveFenThemeKt")

package com.bravefen.minstrel.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * CompositionLocal that provides the active [BraveFenTheme] down the tree.
 *
 * Default = [BraveFenTheme.Dark]. Consuming apps provide
 * [BraveFenTheme.Light] explicitly to switch to light mode.
 */
val LocalBraveFenTheme: ProvidableCompositionLocal<BraveFenTheme> =
    staticCompositionLocalOf { BraveFenTheme.Dark }
