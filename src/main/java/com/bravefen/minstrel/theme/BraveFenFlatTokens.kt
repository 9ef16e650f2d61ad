package com.bravefen.minstrel.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Subset of the BraveFen **FLAT** palette: the colored anchors, the
 * action label color and the corner-radius scale.
 */
object BraveFenFlatTokens {
    /** Positive ink family base. */
    public val moss: Color = Color(0xFF4A5D3F)

    /** Warm accent family base. */
    public val bronze: Color = Color(0xFF8B7355)

    /** Decisive / destructive family base. */
    public val oxblood: Color = Color(0xFF6B2118)

    /** Warning status tint. */
    public val warning: Color = Color(0xFF8B6F1E)

    /** Error status tint. */
    public val error: Color = Color(0xFFC04A1F)

    /** Info status tint. */
    public val info: Color = Color(0xFF3D5A6E)

    // — Role accent + corner-radius scale —

    public val accent: Color = Color(0xFF4A6B5C)

    /** Label color for filled action surfaces. */
    public val onAction: Color = Color(0xFFE8E4D8)

    /** Small corner radius. */
    public val radiusSm: Dp = 4.dp

    /** Medium corner radius. */
    public val radiusMd: Dp = 8.dp

    /** Large corner radius. */
    public val radiusLg: Dp = 12.dp

    /** Extra-large corner radius. */
    public val radiusXl: Dp = 16.dp
}
