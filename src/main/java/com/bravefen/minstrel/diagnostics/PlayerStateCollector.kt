/*
 * Runs the reporter's player-state collection, suspending until collectPlayerState returns.
 */
package com.bravefen.minstrel.diagnostics

internal suspend fun DiagnosticsReporter.runPlayerStateCollector() {
    collectPlayerState()
}
