/*
 * Collects emitted playlist ids and opens the detail screen for each id that arrives.
 */
package com.bravefen.minstrel.playlists.ui

import androidx.navigation.NavHostController

import com.bravefen.minstrel.nav.PlaylistDetail

import kotlinx.coroutines.flow.FlowCollector

internal class NavigateToPlaylistCollector(
    private val navController: NavHostController,
    private val viewModel: PlaylistDetailViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) =
        navController.navigate(PlaylistDetail(value)) {
            // Removes the current playlist's entry and everything above it, so the new detail
            // screen takes its place instead of stacking on top.
            popUpTo(PlaylistDetail(viewModel.playlistId)) { inclusive = true }
        }
}
