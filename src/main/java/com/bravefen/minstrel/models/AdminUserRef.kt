/*
 * User account record with admin and request auto-approval flags; displayName may be null.
 */
package com.bravefen.minstrel.models

data class AdminUserRef(
    val id: String,
    val username: String,
    val displayName: String? = null,
    val isAdmin: Boolean = false,
    val autoApproveRequests: Boolean = false,
    val createdAt: String = "",
)
