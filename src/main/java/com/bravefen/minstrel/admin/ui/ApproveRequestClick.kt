/*
 * Binds one request to an approve callback, so a click passes that request's id.
 */
package com.bravefen.minstrel.admin.ui

import com.bravefen.minstrel.models.RequestRef

internal class ApproveRequestClick(
    private val onApprove: (String) -> Unit,
    private val req: RequestRef,
) : () -> Unit {
    override fun invoke() {
        onApprove(req.id)
    }
}
