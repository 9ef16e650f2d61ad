package com.bravefen.minstrel.theme

import androidx.compose.ui.graphics.Color

/**
 * Subset of the BraveFen **DARK-mode** neutral palette — the mirror of
 * [BraveFenLightTokens].
 *
 * These `val`s carry the **same names** as [BraveFenLightTokens]
 * (`obsidian`, `parchment`, …), so either object can be mapped onto a color
 * scheme the same way.
 *
 * [obsidian] is the **darkest** stop and [parchment] the **lightest**, the
 * inverse of [BraveFenLightTokens].
 */
object BraveFenDarkTokens {
    /** Darkest neutral. */
    public val obsidian: Color = Color(0xFF14171A)

    /**
     * Second-darkest stop, one step lighter than obsidian.
     */
    public val iron: Color = Color(0xFF1E2228)

    /**
     * Between iron and pewter; same value, 0xFF2C313A, as the light palette's vellum.
     */
    public val slate: Color = Color(0xFF2C313A)

    /**
     * Lightest of the dark stops, still darker than ash.
     */
    public val pewter: Color = Color(0xFF3F4651)

    /** Lightest neutral. */
    public val parchment: Color = Color(0xFFE8E4D8)

    /** Light mid-tone, between [parchment] and [ash]. */
    public val vellum: Color = Color(0xFFC2BFB4)

    /** Neutral mid-tone, between [pewter] and [vellum]. */
    public val ash: Color = Color(0xFF9C9A92)
}
