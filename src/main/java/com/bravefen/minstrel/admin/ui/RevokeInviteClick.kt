/*
 * Binds one invite to a revoke callback, so a click passes that invite's token.
 */
package com.bravefen.minstrel.admin.ui

import com.bravefen.minstrel.models.Invite

internal class RevokeInviteClick(
    private val onRevoke: (String) -> Unit,
    private val invite: Invite,
) : () -> Unit {
    override fun invoke() {
        onRevoke(invite.token)
    }
}
