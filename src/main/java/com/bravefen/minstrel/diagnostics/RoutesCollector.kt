/*
 * Runs the reporter's route collection, suspending until collectRoutes returns.
 */
package com.bravefen.minstrel.diagnostics

internal suspend fun DiagnosticsReporter.runRoutesCollector() {
    collectRoutes()
}
