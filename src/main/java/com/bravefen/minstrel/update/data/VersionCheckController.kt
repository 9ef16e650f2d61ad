package com.bravefen.minstrel.update.data

import com.bravefen.minstrel.update.api.HealthzApi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.Retrofit

private const val POLL_INTERVAL_MS = 5 * 60 * 1000L // 5 minutes

/**
 * Polls the server's health check and exposes a [VersionResult] flow the UI
 * observes to decide whether to block the user with a "please update" overlay.
 *
 * Checks immediately on construction and then every [POLL_INTERVAL_MS].
 * Callers can force a re-check via [recheck].
 *
 * Failure semantics are intentionally soft: any failure of the check leaves
 * the current result unchanged, so the user is never blocked because of a
 * flaky reachability issue.
 */
@Singleton
class VersionCheckController @Inject constructor(
    private val scope: CoroutineScope,
    retrofit: Retrofit,
) {
    private val api = retrofit.create(HealthzApi::class.java)

    /**
     * Starts as SKIPPED, so nothing is blocked before the first successful check.
     */
    private val internal = MutableStateFlow(VersionResult.SKIPPED)
    val result: StateFlow<VersionResult> = internal.asStateFlow()

    init {
        scope.launch {
            runOnce()
            // Runs until the scope is cancelled; each delay is where cancellation takes effect.
            while (true) {
                delay(POLL_INTERVAL_MS)
                runOnce()
            }
        }
    }

    fun recheck() {
        scope.launch { runOnce() }
    }

    private suspend fun runOnce() {
        // A thrown error or null response returns early and keeps the previous result.
        val resp = runCatching { api.check() }.getOrNull() ?: return
        val min = resp.minClientVersion
        internal.value = when {
            // An empty minimum means the server sets no floor, so the result reverts to SKIPPED.
            min.isEmpty() -> VersionResult.SKIPPED
            isVersionNewer(min, "2026.06.03.1550") -> VersionResult.TOO_OLD
            else -> VersionResult.OK
        }
    }
}
