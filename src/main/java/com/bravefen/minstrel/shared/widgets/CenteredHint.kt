/*
 * Composable that fills the space it is given, pads it by 24 dp and centres one line of text in
 * the theme's onSurfaceVariant colour and bodyMedium style.
 */
package com.bravefen.minstrel.shared.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A muted hint centred in the pane (or across the width of a list item). */
@Composable
fun CenteredHint(text: String, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so any size it sets bounds the fill. The padding sits
    // inside that fill.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
