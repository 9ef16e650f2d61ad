package com.bravefen.minstrel.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Consumer-facing theme token surface — exposed via [LocalBraveFenTheme] and
 * read as `LocalBraveFenTheme.current.*`.
 *
 * Token names are semantic. Components must reference tokens — never raw values.
 * Two presets: [Dark] and [Light].
 */
data class BraveFenTheme(
    // Theme-flipping neutrals (re-keyed between dark and light).
    val parchment: Color,
    val vellum:    Color,
    val ash:       Color,
    val pewter:    Color,
    val slate:     Color,
    val iron:      Color,
    val obsidian:  Color,
    // Mode-stable accents (same values in dark and light).
    val moss:        Color,
    val bronze:      Color,
    val oxblood:     Color,
    val warning:     Color,
    val error:       Color,
    val info:        Color,
    val accent:      Color,
    val onAction:    Color,
    // Shape scale (mode-agnostic).
    val radiusSm: Dp,
    val radiusMd: Dp,
    val radiusLg: Dp,
    val radiusXl: Dp,
) {
    /**
     * Both presets take accents and radii from BraveFenFlatTokens; only the seven neutrals come
     * from mode-specific objects. The constructor has no defaults, so a new field must be set in
     * both presets.
     */
    companion object {
        /**
         * Dark is also the value LocalBraveFenTheme yields when no provider sits above a
         * composable.
         */
        val Dark = BraveFenTheme(
            parchment = BraveFenDarkTokens.parchment,
            vellum    = BraveFenDarkTokens.vellum,
            ash       = BraveFenDarkTokens.ash,
            pewter    = BraveFenDarkTokens.pewter,
            slate     = BraveFenDarkTokens.slate,
            iron      = BraveFenDarkTokens.iron,
            obsidian  = BraveFenDarkTokens.obsidian,
            moss        = BraveFenFlatTokens.moss,
            bronze      = BraveFenFlatTokens.bronze,
            oxblood     = BraveFenFlatTokens.oxblood,
            warning     = BraveFenFlatTokens.warning,
            error       = BraveFenFlatTokens.error,
            info        = BraveFenFlatTokens.info,
            accent      = BraveFenFlatTokens.accent,
            onAction    = BraveFenFlatTokens.onAction,
            radiusSm = BraveFenFlatTokens.radiusSm,
            radiusMd = BraveFenFlatTokens.radiusMd,
            radiusLg = BraveFenFlatTokens.radiusLg,
            radiusXl = BraveFenFlatTokens.radiusXl,
        )

        /**
         * This matches Dark except for the neutrals, which read BraveFenLightTokens. The local
         * is created with staticCompositionLocalOf, so providing this instead of Dark recomposes
         * the whole provided subtree, not only its readers.
         */
        val Light = BraveFenTheme(
            parchment = BraveFenLightTokens.parchment,
            vellum    = BraveFenLightTokens.vellum,
            ash       = BraveFenLightTokens.ash,
            pewter    = BraveFenLightTokens.pewter,
            slate     = BraveFenLightTokens.slate,
            iron      = BraveFenLightTokens.iron,
            obsidian  = BraveFenLightTokens.obsidian,
            moss        = BraveFenFlatTokens.moss,
            bronze      = BraveFenFlatTokens.bronze,
            oxblood     = BraveFenFlatTokens.oxblood,
            warning     = BraveFenFlatTokens.warning,
            error       = BraveFenFlatTokens.error,
            info        = BraveFenFlatTokens.info,
            accent      = BraveFenFlatTokens.accent,
            onAction    = BraveFenFlatTokens.onAction,
            radiusSm = BraveFenFlatTokens.radiusSm,
            radiusMd = BraveFenFlatTokens.radiusMd,
            radiusLg = BraveFenFlatTokens.radiusLg,
            radiusXl = BraveFenFlatTokens.radiusXl,
        )
    }
}
