/*
 * Runs the reporter's track-change collection, suspending until collectTrackChanges returns.
 */
package com.bravefen.minstrel.diagnostics

internal suspend fun DiagnosticsReporter.runTrackChangesCollector() {
    collectTrackChanges()
}
