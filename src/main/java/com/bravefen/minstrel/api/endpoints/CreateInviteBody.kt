/*
 * Request body for creating an invite, with an optional note.
 */
package com.bravefen.minstrel.api.endpoints

import kotlinx.serialization.Serializable

/**
 * A missing note field decodes to the default null.
 */
@Serializable
data class CreateInviteBody(val note: String? = null)
