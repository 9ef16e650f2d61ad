/*
 * Starts a refresh on the view model and suspends until that job finishes.
 */
package com.bravefen.minstrel.admin.ui

suspend fun AdminRequestsViewModel.refreshRequests() {
    refresh().join()
}
