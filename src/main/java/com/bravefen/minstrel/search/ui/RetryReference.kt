/*
 * Wraps the view model's retry call as a no-argument function value.
 */
package com.bravefen.minstrel.search.ui

internal class RetryReference(private val viewModel: SearchViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.retry()
    }
}
