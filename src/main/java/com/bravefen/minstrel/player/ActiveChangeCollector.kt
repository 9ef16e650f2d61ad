package com.bravefen.minstrel.player

import com.bravefen.minstrel.player.output.ActiveUpnp
import kotlinx.coroutines.flow.FlowCollector

/** Forwards each change of the active renderer to [MinstrelForwardingPlayer.onActiveChanged]. */
internal class ActiveChangeCollector(
    private val player: MinstrelForwardingPlayer,
) : FlowCollector<ActiveUpnp?> {
    override suspend fun emit(value: ActiveUpnp?) {
        // Called for every emission, including null, so clearing the active renderer also reaches
        // the player.
        player.onActiveChanged(value)
    }
}
