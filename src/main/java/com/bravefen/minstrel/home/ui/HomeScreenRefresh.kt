/*
 * A suspend callback that forwards each call to refreshFromPull on the held view model.
 */
package com.bravefen.minstrel.home.ui

internal class HomeScreenRefresh(
    private val viewModel: HomeViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.refreshFromPull()
    }
}
