/*
 * Maps a user wire record to its domain model field for field, and passes createdAt through
 * unchanged.
 */
package com.bravefen.minstrel.admin.data

import com.bravefen.minstrel.models.AdminUserRef
import com.bravefen.minstrel.models.wire.AdminUserWire

internal fun AdminUserWire.toDomain() = AdminUserRef(
    id = id,
    username = username,
    displayName = displayName,
    isAdmin = isAdmin,
    autoApproveRequests = autoApproveRequests,
    createdAt = createdAt,
)
