/*
 * Mirrors each emitted Boolean into the reporter's enabled flag, so the latest value wins.
 */
package com.bravefen.minstrel.diagnostics

import kotlinx.coroutines.flow.FlowCollector

private class ReporterEnabledCollector(private val reporter: DiagnosticsReporter) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        reporter.enabled = value
    }
}
