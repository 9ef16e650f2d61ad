/*
 * Collects unit events and pops the navigation back stack once for each event; popBackStack's
 * Boolean result is ignored.
 */
package com.bravefen.minstrel.playlists.ui

import androidx.navigation.NavHostController

import kotlinx.coroutines.flow.FlowCollector

internal class PopBackStackCollector(
    private val navController: NavHostController,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        navController.popBackStack()
    }
}
