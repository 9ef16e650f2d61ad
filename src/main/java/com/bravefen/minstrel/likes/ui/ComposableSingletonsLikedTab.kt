package com.bravefen.minstrel.likes.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambdas for the liked tab, such as the trailing spacer item.
 */
object ComposableSingletonsLikedTab {
    /**
     * Trailing spacer item, 96 dp tall. Because it lives in an object, every composition reuses
     * the same lambda instance.
     */
    val lambda643257879: @Composable (LazyItemScope.() -> Unit) = { Spacer(Modifier.height(96.dp)) }
}
