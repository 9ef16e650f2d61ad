/*
 * Builds a shaped cover-art tile by nesting a clipped image box inside a sized outer box, with
 * caller-supplied overlay content layered above it.
 */
package com.bravefen.minstrel.shared.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

import com.bravefen.minstrel.theme.BraveFenFlatTokens

/**
 * Square cover-art tile: remote [ServerImage] clipped to [shape] over [background], handing
 * [fallback] to the image, with an optional [overlay] composable layered on top of the clipped
 * tile, outside the clip.
 */
@Composable
fun CoverTile(
    url: String?,
    contentDescription: String?,
    size: Dp,
    fallback: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(BraveFenFlatTokens.radiusSm),
    background: Color = Color.Transparent,
    overlay: @Composable BoxScope.() -> Unit = {},
) {
    // The outer box fixes the tile's size on top of the caller's modifier and centers its
    // children, so the overlay can sit here without being cut by the shape.
    Box(modifier.size(size), contentAlignment = Alignment.Center) {
        // The clip comes before the background so the color fills only the shaped area; with the
        // default transparent color, only the image shows.
        Box(
            Modifier.fillMaxSize().clip(shape).background(background),
            contentAlignment = Alignment.Center,
        ) {
            // The image fills the clipped box, and the caller's fallback is passed through to
            // ServerImage unchanged.
            ServerImage(
                url = url,
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(),
                fallback = fallback,
            )
        }
        // It is drawn after the inner box, so it renders above the image, and the shape's corners
        // don't cut it; the empty default adds nothing.
        overlay()
    }
}
