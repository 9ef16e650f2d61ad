/*
 * Binds one request to a reject callback, so a click passes that request's id.
 */
package com.bravefen.minstrel.admin.ui

import com.bravefen.minstrel.models.RequestRef

internal class RejectRequestClick(
    private val onReject: (String) -> Unit,
    private val req: RequestRef,
) : () -> Unit {
    override fun invoke() {
        onReject(req.id)
    }
}
