/*
 * Request body that serializes the track ids as a JSON list under track_ids.
 */
package com.bravefen.minstrel.api.endpoints

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppendTracksRequest(@SerialName("track_ids") val trackIds: List<String>)
