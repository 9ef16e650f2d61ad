/*
 * Wraps the view model's setQuery call as a one-argument string function.
 */
package com.bravefen.minstrel.search.ui

internal class SetQueryReference(private val viewModel: SearchViewModel) : (String) -> Unit {
    override fun invoke(query: String) {
        viewModel.setQuery(query)
    }
}
