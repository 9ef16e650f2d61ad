/*
 * Binds one user to the delete prompt callback, so a click passes that user.
 */
package com.bravefen.minstrel.admin.ui

import com.bravefen.minstrel.models.AdminUserRef

internal class AskDeleteClick(
    private val onAskDelete: (AdminUserRef) -> Unit,
    private val user: AdminUserRef,
) : () -> Unit {
    override fun invoke() {
        onAskDelete(user)
    }
}
