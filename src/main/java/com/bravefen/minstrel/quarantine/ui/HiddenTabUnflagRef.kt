/*
 * Bound reference that passes each String argument to the view model's unflag.
 */
package com.bravefen.minstrel.quarantine.ui

private fun hiddenTabUnflagRef(viewModel: HiddenTabViewModel): (String) -> Unit =
    viewModel::unflag
