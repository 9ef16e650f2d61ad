@file:JvmName("ActionColorsKt")

package com.bravefen.minstrel.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Ambient [ActionColors] value. The default is the flat-palette fallback so a
 * composable used outside the theme wrapper still gets a sensible non-crashing
 * value.
 *
 * Static (non-invalidating): reads of this local are not tracked.
 */
public val LocalActionColors: ProvidableCompositionLocal<ActionColors> =
    staticCompositionLocalOf {
        // Used only when no provider sits above the reader; matches the defaults listed on
        // ActionColors.
        ActionColors(
            primary = BraveFenFlatTokens.moss,
            secondary = BraveFenFlatTokens.bronze,
            destructive = BraveFenFlatTokens.oxblood,
            onAction = BraveFenFlatTokens.onAction,
        )
    }
