/*
 * Subscribes an observer to process-wide lifecycle events; addObserver must run on the main
 * thread.
 */
package com.bravefen.minstrel.diagnostics

import androidx.lifecycle.ProcessLifecycleOwner

internal fun registerLifecycleObserver(obs: AppLifecycleObserver) {
    // An observer added while the app is already visible is brought up to date at once, so its
    // onStart fires right away.
    ProcessLifecycleOwner.get().lifecycle.addObserver(obs)
}
