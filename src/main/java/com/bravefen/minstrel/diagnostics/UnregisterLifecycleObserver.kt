/*
 * Detaches a given observer from the process-wide lifecycle, so it stops receiving app foreground
 * and background events.
 */
package com.bravefen.minstrel.diagnostics

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineScope

/**
 * Removes [obs] from the process-wide [ProcessLifecycleOwner]'s lifecycle.
 */
internal suspend fun CoroutineScope.unregisterLifecycleObserver(
    obs: DefaultLifecycleObserver,
) {
    // Removing an observer that was never added leaves the lifecycle unchanged.
    ProcessLifecycleOwner.get().lifecycle.removeObserver(obs)
}
