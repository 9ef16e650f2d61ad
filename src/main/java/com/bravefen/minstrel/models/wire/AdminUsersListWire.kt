package com.bravefen.minstrel.models.wire

import kotlinx.serialization.Serializable

/** The admin user list; a missing key decodes as no users. */
@Serializable
data class AdminUsersListWire(
    val users: List<AdminUserWire> = emptyList(),
)
