package com.bravefen.minstrel.connectivity

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.bravefen.minstrel.auth.AuthStore
import com.bravefen.minstrel.update.api.HealthzApi
import com.bravefen.minstrel.update.api.HealthzResponse
import com.bravefen.minstrel.update.data.VersionResult
import com.bravefen.minstrel.update.data.isVersionNewer
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import timber.log.Timber

/** Health ping interval while healthy. */
private const val POLL_HEALTHY_MS = 5 * 60_000L

/** Health ping interval while degraded. */
private const val POLL_DEGRADED_MS = 20_000L

/** Minimum gap between host arbitration passes. */
private const val ARBITRATE_MIN_GAP_MS = 2_000L

/** Current [ServerHealth] for the UI; defaults to [ServerHealth.Healthy]. */
val LocalServerHealth: ProvidableCompositionLocal<ServerHealth> =
    staticCompositionLocalOf { ServerHealth.Healthy }

/** Emits each time [NetworkStatusController.state] returns to [ServerHealth.Healthy] from another state. */
fun NetworkStatusController.recoveries(): Flow<Unit> = flow {
    var previous: ServerHealth? = null
    state.collect { health ->
        if (health == ServerHealth.Healthy && previous != null && previous != ServerHealth.Healthy) emit(Unit)
        previous = health
    }
}

/**
 * Single source of truth for [ServerHealth], implemented as a channel-fed reducer.
 *
 * Every signal ([Intent]) is serialized through one [intents] channel consumed by a single
 * reducer loop, which drives the [ReachabilityMachine] and publishes the resulting health
 * on [state]. Producers only `trySend`; the reducer is the sole mutator, so no `Mutex` is needed.
 * Ordering across producers is whatever order they enqueue.
 */
@Singleton
class NetworkStatusController @Inject constructor(
    private val scope: CoroutineScope,
    connectivity: ConnectivityObserver,
    private val authStore: AuthStore,
    retrofit: Retrofit,
) : DefaultLifecycleObserver {
    private val api = retrofit.create(HealthzApi::class.java)
    private val machine = ReachabilityMachine()
    private val lastProbeAt = AtomicLong(0L)

    /**
     * Starts Healthy until the first probe or link signal says otherwise.
     */
    private val _state = MutableStateFlow(ServerHealth.Healthy)
    val state: StateFlow<ServerHealth> = _state.asStateFlow()

    private val _versionResult = MutableStateFlow(VersionResult.SKIPPED)
    val versionResult: StateFlow<VersionResult> = _versionResult.asStateFlow()

    internal sealed interface Intent {
        data class Link(val up: Boolean) : Intent
        data class Probe(val resp: HealthzResponse?) : Intent // null => probe failed
        object OpSuccess : Intent
        object OpFailure : Intent
    }

    // Unbounded so producer trySend never silently drops; signals are low-volume.
    private val intents = Channel<Intent>(Channel.UNLIMITED)

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Sole consumer of intents. The timestamp is taken when an intent is applied, not when it
        // is enqueued.
        scope.launch { for (intent in intents) apply(intent, System.currentTimeMillis()) }
        scope.launch {
            connectivity.online.collect { up ->
                intents.trySend(Intent.Link(up))
                if (up) probeOnce() // link just came back: verify server before health returns
            }
        }
        scope.launch { pollLoop() }
    }

    private fun apply(intent: Intent, now: Long) {
        when (intent) {
            is Intent.Link -> machine.onLinkChange(intent.up)
            is Intent.Probe -> {
                val resp = intent.resp
                // versionResult changes only on a successful probe. A failed probe keeps the last
                // value.
                if (resp != null) { machine.onSuccess(); _versionResult.value = versionResultFor(resp) }
                else machine.onProbeFailure(now)
            }
            Intent.OpSuccess -> machine.onSuccess()
            Intent.OpFailure -> {
                machine.onOpFailure(now)
                // Launched rather than awaited: apply runs inside the reducer loop, and probeOnce
                // feeds its result back into the same channel.
                scope.launch { probeOnce() } // arbitrate Offline vs transient
            }
        }
        emit(machine.health())
    }

    private fun emit(next: ServerHealth) {
        if (_state.value != next) {
            Timber.w("NetworkStatus -> %s", next)
            _state.value = next
        }
    }

    private suspend fun pollLoop() {
        probeOnce()
        while (true) {
            // Re-read on every pass: 5 minutes while Healthy, 20 seconds otherwise. A health
            // change takes effect only after the current delay ends.
            val interval = if (_state.value == ServerHealth.Healthy) POLL_HEALTHY_MS else POLL_DEGRADED_MS
            delay(interval)
            probeOnce()
        }
    }

    private suspend fun probeOnce(force: Boolean = false) {
        if (authStore.baseUrl.value == "http://localhost:8080") return // no server configured yet
        val now = System.currentTimeMillis()
        // Only one probe runs per 2-second window unless forced; the timestamp is recorded before
        // the call, so callers arriving while a probe is in flight are skipped too.
        if (!force && now - lastProbeAt.get() < ARBITRATE_MIN_GAP_MS) return
        lastProbeAt.set(now)
        // Any thrown error becomes null, which the reducer treats as a failed probe.
        val resp = runCatching { api.check() }.getOrNull()
        intents.trySend(Intent.Probe(resp))
    }

    private fun versionResultFor(resp: HealthzResponse): VersionResult {
        val min = resp.minClientVersion
        if (min.isEmpty()) return VersionResult.SKIPPED
        // TOO_OLD only when the server's minimum is newer than this version string; an equal
        // version is OK.
        return if (isVersionNewer(min, "2026.09.10.1449")) {
            VersionResult.TOO_OLD
        } else {
            VersionResult.OK
        }
    }

    /** A real repository call succeeded: server reachable. */
    fun reportSuccess() {
        // Already Healthy means an OpSuccess would change nothing, so it is not enqueued. _state
        // may lag intents still queued.
        if (_state.value != ServerHealth.Healthy) intents.trySend(Intent.OpSuccess)
    }

    /** A repository call failed. Sticky while Offline (see [ReachabilityMachine]). */
    fun reportFailure() {
        if (_state.value == ServerHealth.Offline) return // sticky-Offline short-circuit
        intents.trySend(Intent.OpFailure)
    }

    /** Re-probe and return to Healthy if the server is reachable. */
    fun recheck() { scope.launch { probeOnce(force = true) } }

    /** A real app session just began (foreground): probe right away, bypassing the throttle,
     *  so a server that changed while we were backgrounded is detected immediately. */
    override fun onStart(owner: LifecycleOwner) { recheck() }
}
