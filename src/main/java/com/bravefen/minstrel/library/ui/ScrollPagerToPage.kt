/*
 * Suspends while the pager animates to the given page index.
 */
package com.bravefen.minstrel.library.ui

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollPagerToPage(pagerState: PagerState, index: Int) = pagerState.animateScrollToPage(index)
