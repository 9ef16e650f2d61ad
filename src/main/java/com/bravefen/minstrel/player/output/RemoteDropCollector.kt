/*
 * Forwards each emitted string to the controller's remote-drop handler and ignores the string's
 * content.
 */
package com.bravefen.minstrel.player.output

import kotlinx.coroutines.flow.FlowCollector

private class RemoteDropCollector(private val controller: OutputPickerController) : FlowCollector<String> {
    override suspend fun emit(value: String) { controller.handleRemoteDrop() }
}
