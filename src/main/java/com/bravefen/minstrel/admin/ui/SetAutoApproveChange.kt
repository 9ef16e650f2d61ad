/*
 * Binds one user to the auto-approve toggle, passing the user's id with the new value.
 */
package com.bravefen.minstrel.admin.ui

import com.bravefen.minstrel.models.AdminUserRef

internal class SetAutoApproveChange(
    private val onSetAutoApprove: (String, Boolean) -> Unit,
    private val user: AdminUserRef,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        onSetAutoApprove(user.id, value)
    }
}
