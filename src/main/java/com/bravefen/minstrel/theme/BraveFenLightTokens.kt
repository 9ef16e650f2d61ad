package com.bravefen.minstrel.theme

import androidx.compose.ui.graphics.Color

/**
 * Subset of the BraveFen **LIGHT-mode** neutral palette.
 *
 * Each `val` carries the same name as its counterpart in
 * [BraveFenDarkTokens]; here [obsidian] is the **lightest** stop and
 * [parchment] the **darkest**.
 */
object BraveFenLightTokens {
    /** Lightest neutral. */
    public val obsidian: Color = Color(0xFFF8F5EE)

    /**
     * Second-lightest stop, one step darker than obsidian.
     */
    public val iron: Color = Color(0xFFECE6D5)

    /**
     * Between iron and pewter in lightness.
     */
    public val slate: Color = Color(0xFFDCD3BD)

    /**
     * Darkest of the light stops, still lighter than ash.
     */
    public val pewter: Color = Color(0xFFB8AE94)

    /** Darkest neutral. */
    public val parchment: Color = Color(0xFF14171A)

    /** Dark mid-tone, between [parchment] and [ash]. */
    public val vellum: Color = Color(0xFF2C313A)

    /** Neutral mid-tone, between [pewter] and [vellum]. */
    public val ash: Color = Color(0xFF5C6068)
}
