package com.bravefen.minstrel.theme

/**
 * @deprecated Use LocalBraveFenTheme.current — see BraveFenTheme.kt.
 */
@Deprecated(
    message = "Use LocalBraveFenTheme.current — see BraveFenTheme.kt",
    level = DeprecationLevel.WARNING,
)
/**
 * Neutrals here always come from BraveFenDarkTokens, so code reading this object sees dark
 * values even when Light is provided. The fields mirror BraveFenTheme; keep them in step when
 * tokens are added.
 */
object BraveFenTokens {
    val obsidian = BraveFenDarkTokens.obsidian
    val iron     = BraveFenDarkTokens.iron
    val slate    = BraveFenDarkTokens.slate
    val pewter   = BraveFenDarkTokens.pewter
    val parchment= BraveFenDarkTokens.parchment
    val vellum   = BraveFenDarkTokens.vellum
    val ash      = BraveFenDarkTokens.ash

    val moss      = BraveFenFlatTokens.moss
    val bronze    = BraveFenFlatTokens.bronze
    val oxblood   = BraveFenFlatTokens.oxblood
    val warning   = BraveFenFlatTokens.warning
    val error     = BraveFenFlatTokens.error
    val info      = BraveFenFlatTokens.info
    val accent    = BraveFenFlatTokens.accent
    val onAction  = BraveFenFlatTokens.onAction
    val radiusSm  = BraveFenFlatTokens.radiusSm
    val radiusMd  = BraveFenFlatTokens.radiusMd
    val radiusLg  = BraveFenFlatTokens.radiusLg
    val radiusXl  = BraveFenFlatTokens.radiusXl
}
