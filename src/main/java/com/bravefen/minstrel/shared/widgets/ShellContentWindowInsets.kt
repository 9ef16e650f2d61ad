package com.bravefen.minstrel.shared.widgets

import androidx.compose.foundation.layout.WindowInsets

/**
 * Empty window insets for content hosted inside [ShellScaffold], whose system-bar insets
 * are already handled by the scaffold itself.
 */
val shellContentWindowInsets = WindowInsets(0, 0, 0, 0)
