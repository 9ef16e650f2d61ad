package com.bravefen.minstrel.player

import com.bravefen.minstrel.connectivity.ServerHealth
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * When the server health turns Healthy again while a remote renderer is
 * active, fires one extra poll.
 */
internal class ServerHealthCollector(
    private val previous: Ref.ObjectRef<ServerHealth?>,
    private val player: MinstrelForwardingPlayer,
) : FlowCollector<ServerHealth> {
    override suspend fun emit(value: ServerHealth) {
        // Fires only on the change into Healthy, so repeated Healthy values add no polls. A null
        // previous value counts as not Healthy.
        if (value == ServerHealth.Healthy && previous.element != ServerHealth.Healthy && player.isRemote()) {
            // trySend never suspends this collector; if the send is refused, the extra poll is
            // skipped.
            player.pollTrigger.trySend(Unit)
        }
        // Set after the check so the comparison above sees the prior value.
        previous.element = value
    }
}
