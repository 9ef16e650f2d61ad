/*
 * Forwards a request id straight to the view model's reject action.
 */
package com.bravefen.minstrel.admin.ui

internal class RejectRequestReference(
    private val viewModel: AdminRequestsViewModel,
) : (String) -> Unit {
    override fun invoke(requestId: String) {
        viewModel.reject(requestId)
    }
}
