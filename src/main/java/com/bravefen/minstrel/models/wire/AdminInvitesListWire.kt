package com.bravefen.minstrel.models.wire

import kotlinx.serialization.Serializable

/** The admin invite list; a missing key decodes as no invites. */
@Serializable
data class AdminInvitesListWire(
    val invites: List<InviteWire> = emptyList(),
)
