/*
 * Serializable value carrying one playlist id; equality and hashing rely on that id alone.
 */
package com.bravefen.minstrel.nav

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistDetail(val id: String)
