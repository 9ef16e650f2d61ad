/*
 * Forwards a request id straight to the view model's approve action.
 */
package com.bravefen.minstrel.admin.ui

internal class ApproveRequestReference(
    private val viewModel: AdminRequestsViewModel,
) : (String) -> Unit {
    override fun invoke(requestId: String) {
        viewModel.approve(requestId)
    }
}
