package com.bravefen.minstrel.nav

import kotlinx.serialization.Serializable

/**
 * Serializable route object with no arguments.
 */
@Serializable
data object Requests
