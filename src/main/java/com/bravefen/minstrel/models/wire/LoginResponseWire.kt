/*
 * Decoded login reply: a missing token takes its empty default, but user must be present.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.Serializable

@Serializable data class LoginResponseWire(val token: String = "", val user: UserWire)
