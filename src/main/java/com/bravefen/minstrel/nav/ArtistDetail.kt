/*
 * Serializable value carrying one artist id; two instances are equal when their ids match.
 */
package com.bravefen.minstrel.nav

import kotlinx.serialization.Serializable

@Serializable
data class ArtistDetail(val id: String)
