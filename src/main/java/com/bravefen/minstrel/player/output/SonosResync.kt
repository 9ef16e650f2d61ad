/*
 * Pushes a new player state's queue and index into the controller's Sonos resync, passing null old
 * ids as an empty list.
 */
package com.bravefen.minstrel.player.output

import com.bravefen.minstrel.player.PlayerUiState

private suspend fun OutputPickerController.syncSonosQueue(routeId: String, oldIds: List<String>?, newState: PlayerUiState) {
    resyncSonosQueue(routeId, oldIds ?: emptyList(), newState.queue, newState.queueIndex)
}
