package com.bravefen.minstrel.diagnostics

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Logs the process-wide lifecycle transitions: when the app comes forward
 * and when it is backgrounded.
 */
class AppLifecycleObserver(
    private val reporter: DiagnosticsReporter,
) : DefaultLifecycleObserver {
    /**
     * Fires when the first activity of the process starts, not once for every activity.
     */
    override fun onStart(owner: LifecycleOwner) {
        reporter.logLifecycle("app_foreground")
    }

    /**
     * ProcessLifecycleOwner delays this briefly, so a configuration change does not log a
     * background.
     */
    override fun onStop(owner: LifecycleOwner) {
        reporter.logLifecycle("app_background")
    }
}
