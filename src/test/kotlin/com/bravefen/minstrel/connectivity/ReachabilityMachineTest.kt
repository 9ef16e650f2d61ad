/*
 * A plain JVM test of ReachabilityMachine's health transitions. Timestamps in milliseconds are
 * passed in directly, so no clock is involved. The thresholds are ESCALATE_AFTER_MS and
 * CORROBORATION_WINDOW_MS from the same package.
 */
package com.bravefen.minstrel.connectivity

import org.junit.Assert.assertEquals
import org.junit.Test

class ReachabilityMachineTest {
    /**
     * The machine is built fresh for each test and starts Healthy.
     */
    private val machine = ReachabilityMachine()

    @Test
    fun probeFailuresGoUnstableThenServerDownOnceSustainedAndASuccessRecovers() {
        machine.onProbeFailure(0)
        assertEquals(ServerHealth.Unstable, machine.health())
        // One millisecond before ESCALATE_AFTER_MS, counted from the first failure at 0, the state
        // is still Unstable.
        machine.onProbeFailure(ESCALATE_AFTER_MS - 1)
        assertEquals(ServerHealth.Unstable, machine.health())
        // Reaching exactly ESCALATE_AFTER_MS escalates to ServerDown.
        machine.onProbeFailure(ESCALATE_AFTER_MS)
        assertEquals(ServerHealth.ServerDown, machine.health())
        // A single success clears the state straight back to Healthy.
        machine.onSuccess()
        assertEquals(ServerHealth.Healthy, machine.health())
    }

    @Test
    fun opFailuresOnlyCorroborateAProbeFailureWhenSpacedAndRecent() {
        machine.onOpFailure(0)
        machine.onOpFailure(1_000) // within the spacing: counted once
        assertEquals(ServerHealth.Healthy, machine.health())
        // One counted op failure plus one probe failure gives only Unstable.
        machine.onProbeFailure(1_500)
        assertEquals(ServerHealth.Unstable, machine.health())

        machine.onSuccess()
        // These two failures are 3,000 ms apart, so each one counts.
        machine.onOpFailure(10_000)
        machine.onOpFailure(13_000)
        machine.onProbeFailure(10_000 + CORROBORATION_WINDOW_MS + 1) // the first one has aged out
        assertEquals(ServerHealth.Unstable, machine.health())

        machine.onSuccess()
        // Two spaced op failures, both recent at 104,000, make the first probe failure go straight
        // to ServerDown.
        machine.onOpFailure(100_000)
        machine.onOpFailure(103_000)
        machine.onProbeFailure(104_000)
        assertEquals(ServerHealth.ServerDown, machine.health())
    }

    @Test
    fun linkDownShowsOfflineAndLinkUpRestoresTheServerStateWithoutItsOpFailures() {
        machine.onProbeFailure(0)
        machine.onOpFailure(1_000)
        machine.onOpFailure(4_000)
        // Losing the link overrides the server state.
        machine.onLinkChange(false)
        assertEquals(ServerHealth.Offline, machine.health())
        machine.onProbeFailure(5_000) // the op failures from before the drop no longer corroborate
        machine.onLinkChange(true)
        // After the link comes back the state is Unstable, not the ServerDown that the earlier op
        // failures would have given.
        assertEquals(ServerHealth.Unstable, machine.health())
    }
}
