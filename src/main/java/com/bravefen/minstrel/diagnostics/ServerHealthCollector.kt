/*
 * Runs the reporter's server-health collection, suspending until collectServerHealth returns.
 */
package com.bravefen.minstrel.diagnostics

internal suspend fun DiagnosticsReporter.runServerHealthCollector() {
    collectServerHealth()
}
