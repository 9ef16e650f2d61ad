package com.bravefen.minstrel.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Material [ColorScheme] built from the Fabled Sword tokens: the accent, moss, error and
 * on-action roles come from [BraveFenFlatTokens] in both modes, while the surface ramp
 * comes from [BraveFenDarkTokens] or [BraveFenLightTokens]. Roles without a Fabled
 * Sword token keep Material's defaults.
 */
private fun darkMaterialColorScheme() = darkColorScheme(
    primary = BraveFenFlatTokens.accent,
    onPrimary = BraveFenFlatTokens.onAction,
    primaryContainer = BraveFenFlatTokens.accent.copy(alpha = 0.25f),
    onPrimaryContainer = BraveFenDarkTokens.parchment,
    secondary = BraveFenFlatTokens.moss,
    onSecondary = BraveFenFlatTokens.onAction,

    // Background / surface ramp.
    background = BraveFenDarkTokens.obsidian,
    onBackground = BraveFenDarkTokens.parchment,
    surface = BraveFenDarkTokens.iron,
    onSurface = BraveFenDarkTokens.parchment,
    surfaceVariant = BraveFenDarkTokens.slate,
    onSurfaceVariant = BraveFenDarkTokens.ash,

    // Semantic roles.
    error = BraveFenFlatTokens.error,
    onError = BraveFenFlatTokens.onAction,

    outline = BraveFenDarkTokens.pewter,
    outlineVariant = BraveFenDarkTokens.slate,
)

/**
 * Mirrors the dark mapping role for role, reading the same token names from
 * BraveFenLightTokens; the only other difference is primaryContainer's accent alpha, 0.18 here
 * versus 0.25 in dark.
 */
private fun lightMaterialColorScheme() = lightColorScheme(
    primary = BraveFenFlatTokens.accent,
    onPrimary = BraveFenFlatTokens.onAction,
    primaryContainer = BraveFenFlatTokens.accent.copy(alpha = 0.18f),
    onPrimaryContainer = BraveFenLightTokens.parchment,
    secondary = BraveFenFlatTokens.moss,
    onSecondary = BraveFenFlatTokens.onAction,

    // Background / surface ramp.
    background = BraveFenLightTokens.obsidian,
    onBackground = BraveFenLightTokens.parchment,
    surface = BraveFenLightTokens.iron,
    onSurface = BraveFenLightTokens.parchment,
    surfaceVariant = BraveFenLightTokens.slate,
    onSurfaceVariant = BraveFenLightTokens.ash,

    // Semantic roles.
    error = BraveFenFlatTokens.error,
    onError = BraveFenFlatTokens.onAction,

    outline = BraveFenLightTokens.pewter,
    outlineVariant = BraveFenLightTokens.slate,
)

/**
 * Minstrel's Material 3 theme. Also provides [LocalBraveFenTheme] and [LocalActionColors]
 * alongside the `MaterialTheme` wrap so components can read the Fabled Sword palette.
 */
@Composable
fun MinstrelTheme(
    darkOverride: Boolean? = null,
    content: @Composable () -> Unit,
) {
    // Single source of truth for dark/light: this one flag branches the Material color
    // scheme *and* the bespoke BraveFenTheme together.
    val dark = darkOverride ?: isSystemInDarkTheme()
    // Neither scheme is remembered, so the selected one is rebuilt on every recomposition of this
    // function. A new darkOverride value switches it on the next pass.
    val colors = if (dark) darkMaterialColorScheme() else lightMaterialColorScheme()
    val braveFenTheme = if (dark) BraveFenTheme.Dark else BraveFenTheme.Light

    // Typography is the same in both modes; only the color scheme changes.
    MaterialTheme(
        colorScheme = colors,
        typography = minstrelTypography,
    ) {
        // One shared swatch for both modes; the action colors come from the flat tokens.
        val actionColors = ActionColors(
            primary = BraveFenFlatTokens.moss,
            secondary = BraveFenFlatTokens.bronze,
            destructive = BraveFenFlatTokens.oxblood,
            onAction = BraveFenFlatTokens.onAction,
        )
        // Content runs inside both MaterialTheme and these providers, so it can read the
        // colorScheme and both locals. ActionColors.destructive is oxblood, while colorScheme.error is
        // BraveFenFlatTokens.error; these are separate tokens.
        CompositionLocalProvider(
            LocalBraveFenTheme provides braveFenTheme,
            LocalActionColors provides actionColors,
            content = content,
        )
    }
}
