/*
 * Binds one user to the password reset prompt callback and passes the whole user on click.
 */
package com.bravefen.minstrel.admin.ui

import com.bravefen.minstrel.models.AdminUserRef

internal class AskResetPasswordClick(
    private val onAskResetPassword: (AdminUserRef) -> Unit,
    private val user: AdminUserRef,
) : () -> Unit {
    override fun invoke() {
        onAskResetPassword(user)
    }
}
