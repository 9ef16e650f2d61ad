/*
 * Runs the reporter's UPnP-drop collection, suspending until collectUpnpDrops returns.
 */
package com.bravefen.minstrel.diagnostics

internal suspend fun DiagnosticsReporter.runUpnpDropsCollector() {
    collectUpnpDrops()
}
