/*
 * Runs the reporter's heartbeat loop, suspending until heartbeatLoop itself returns.
 */
package com.bravefen.minstrel.diagnostics

internal suspend fun DiagnosticsReporter.runHeartbeatLoop() {
    heartbeatLoop()
}
