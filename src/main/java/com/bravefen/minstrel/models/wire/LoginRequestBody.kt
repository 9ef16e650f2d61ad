/*
 * Holds the username and password that kotlinx.serialization encodes as the login request body.
 */
package com.bravefen.minstrel.models.wire

import kotlinx.serialization.Serializable

@Serializable data class LoginRequestBody(val username: String, val password: String)
