/*
 * Holds fixed composable lambdas that a home screen can pass as lazy list item content or as
 * animated overlay content, each kept as a field so it is created once instead of per composition.
 * Most are loading placeholders: skeleton tiles, rows and section headers, plus tall blank
 * spacers. One draws a nearly opaque overlay with a spinner and message, and one shows an
 * empty-state section for recently added albums.
 */
package com.bravefen.minstrel.home.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bravefen.minstrel.shared.widgets.SkeletonAlbumTile
import com.bravefen.minstrel.shared.widgets.SkeletonArtistTile
import com.bravefen.minstrel.shared.widgets.SkeletonSectionHeader

@Suppress("FunctionName", "ObjectPropertyName", "TopLevelPropertyNaming", "MatchingDeclarationName")
internal object ComposableSingletonsHomeScreen {

    /**
     * Indexed item content: the Int index is ignored, so every item in the range draws the same
     * skeleton artist tile.
     */
    internal val `lambda_347656718`: @Composable (LazyItemScope.(Int) -> Unit) = { _: Int ->
        SkeletonArtistTile()
    }

    internal val `lambda_650636337`: @Composable (LazyItemScope.() -> Unit) = {
        SkeletonAlbumRow()
    }

    /**
     * Adds 140dp of blank height as a list item of its own; an identical spacer lambda appears
     * again further down.
     */
    internal val `lambda_1986382315`: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.height(140.dp))
    }

    /**
     * Like the artist tile lambda, it ignores the index and draws one skeleton album tile per
     * item.
     */
    internal val `lambda_1645693972`: @Composable (LazyItemScope.(Int) -> Unit) = { _: Int ->
        SkeletonAlbumTile()
    }

    internal val `lambda_1902615190`: @Composable (LazyItemScope.() -> Unit) = {
        SkeletonSectionHeader()
    }

    internal val `lambda_2100134446`: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.height(140.dp))
    }

    internal val `lambda_1599126066`: @Composable (LazyItemScope.() -> Unit) = {
        SkeletonSectionHeader()
    }

    internal val `lambda_1747351501`: @Composable (LazyItemScope.() -> Unit) = {
        SkeletonAlbumRow()
    }

    internal val `lambda_1246343121`: @Composable (LazyItemScope.() -> Unit) = {
        SkeletonArtistRow()
    }

    /**
     * The interaction source is remembered so one instance survives recomposition. The box fills
     * the space with the background at 96% alpha, and its empty click handler with null indication
     * takes taps without a ripple, so content underneath cannot be touched while the overlay
     * shows.
     */
    internal val `lambda_1500571517`: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        val interaction = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background.copy(alpha = 0.96f))
                .clickable(interactionSource = interaction, indication = null, onClick = {}),
            contentAlignment = Alignment.Center,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The spinner is held to 22dp with a 2dp stroke, with a 12dp gap before the
                // titleMedium text.
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    color = MaterialTheme.colorScheme.primary,
                    strokeWidth = 2.dp,
                )
                Spacer(Modifier.width(12.dp))
                Text(
                    text = "Updating your mixes…",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onBackground,
                )
            }
        }
    }

    internal val `lambda_297853392`: @Composable (LazyItemScope.() -> Unit) = {
        SkeletonSectionHeader()
    }

    /**
     * Fills one list item with an EmptySection carrying the recently added title and message.
     */
    internal val `lambda_206605943`: @Composable (LazyItemScope.() -> Unit) = {
        EmptySection(
            title = "Recently added",
            message = "Albums you add to the library will show up here first.",
        )
    }
}
