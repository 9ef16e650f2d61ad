/*
 * Records every transport observation with the reporter as a flat JSON event tagged upnp_sync,
 * then feeds the same observation to the flap detector. Recording comes first, so each event is
 * logged before any flap summary it triggers.
 */
package com.bravefen.minstrel.diagnostics

import com.bravefen.minstrel.player.TransportObservation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class TransportFlapCollector(
    private val reporter: DiagnosticsReporter,
    private val detector: TransportFlapDetector,
) : FlowCollector<TransportObservation> {
    override suspend fun emit(value: TransportObservation) {
        val obs = value
        val event = buildJsonObject {
            put("event", "transport")
            put("state", obs.state)
            put("status_ok", obs.statusOk)
            put("sonos_track", obs.trackNumber)
            put("sonos_pos_ms", obs.positionMs)
            put("play_intent", obs.playIntent)
        }
        reporter.record("upnp_sync", event)
        // When the detector reports a flap, record a summary of the observations.
        detector.onChange(obs)?.let { reporter.recordFlapSummary(it) }
    }
}

/**
 * Extension entry point that only delegates to collectTransportFlap on the same reporter.
 */
internal suspend fun DiagnosticsReporter.runTransportFlapCollector() {
    collectTransportFlap()
}
