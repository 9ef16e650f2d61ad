@file:JvmName("IdleRevertActionKt")

package com.bravefen.minstrel.player.output

/**
 * Pure decision for the idle-revert timer. While a UPnP session is engaged and not playing, the
 * timer is armed unless it is already pending; otherwise a pending timer is cancelled.
 *
 *  - [upnpEngaged] = whether a UPnP session is engaged.
 *  - [isPlaying]   = current playback state.
 *  - [armed]       = whether an idle-revert timer is already pending.
 */
fun idleRevertAction(
    upnpEngaged: Boolean,
    isPlaying: Boolean,
    armed: Boolean,
): IdleRevertAction = when {
    upnpEngaged && !isPlaying && !armed -> IdleRevertAction.ARM
    // Already armed while idle, so the pending timer is left running rather than restarted.
    upnpEngaged && !isPlaying -> IdleRevertAction.IGNORE
    // Reached only when disengaged or playing; a pending timer is then cancelled.
    armed -> IdleRevertAction.CANCEL
    else -> IdleRevertAction.IGNORE
}
