package com.bravefen.minstrel.diagnostics

/** Records the power event for [action] under the "power" category. */
internal suspend fun DiagnosticsReporter.recordPowerEvent(action: String) {
    // Suspends until record returns, so call this from a coroutine.
    record("power", powerEvent(action))
}
