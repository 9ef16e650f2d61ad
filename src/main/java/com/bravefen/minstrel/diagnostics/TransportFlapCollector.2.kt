package com.bravefen.minstrel.diagnostics

/**
 * Suspends for exactly as long as collectTransportFlap runs, adding no behaviour of its own.
 */
internal suspend fun DiagnosticsReporter.runTransportFlapCollector() {
    collectTransportFlap()
}
