package com.bravefen.minstrel.theme

import androidx.compose.ui.graphics.Color

/**
 * Semantic per-category action colors.
 *
 * The four semantic slots are:
 *  - [primary]     — positive action (`moss` by default).
 *  - [secondary]   — benign action (`bronze` by default).
 *  - [destructive] — destructive action (`oxblood` by default).
 *  - [onAction]    — the label color for any filled action surface.
 *
 * Surfaces consume these via [LocalActionColors].
 */
data class ActionColors(
    val primary: Color,
    val secondary: Color,
    val destructive: Color,
    val onAction: Color,
)
