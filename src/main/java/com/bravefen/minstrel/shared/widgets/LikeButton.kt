/*
 * Icon button whose heart follows the liked flag it is given.
 */
package com.bravefen.minstrel.shared.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Heart toggle: filled in the primary colour while [liked], outlined otherwise. */
@Composable
fun LikeButton(
    liked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A tap only calls onClick. The heart changes only when the caller passes a new liked value.
    IconButton(onClick = onClick, modifier = modifier) {
        // The description names what a tap would do: "Unlike" while liked, "Like" otherwise.
        Icon(
            imageVector = if (liked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
            contentDescription = if (liked) "Unlike" else "Like",
            tint = if (liked) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
