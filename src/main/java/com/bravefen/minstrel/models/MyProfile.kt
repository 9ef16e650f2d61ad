/*
 * Holds one user profile; displayName and email may be null, the rest may not.
 */
package com.bravefen.minstrel.models

data class MyProfile(
    val id: String,
    val username: String,
    val displayName: String?,
    val email: String?,
    val isAdmin: Boolean,
)
