/*
 * Wraps a view model so that starting a search is a plain callback with no arguments.
 */
package com.bravefen.minstrel.discover.ui

/** Bound reference to [DiscoverViewModel.runSearch]. */
internal class RunSearchAction(private val viewModel: DiscoverViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.runSearch()
    }
}
