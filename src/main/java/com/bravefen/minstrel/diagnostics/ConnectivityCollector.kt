/*
 * Runs the reporter's connectivity collection, suspending until collectConnectivity returns.
 */
package com.bravefen.minstrel.diagnostics

internal suspend fun DiagnosticsReporter.runConnectivityCollector() {
    collectConnectivity()
}
