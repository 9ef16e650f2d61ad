/*
 * Records playback-related diagnostics into a local database buffer, but only while a gate derived
 * from the user's diagnostics opt-out is open. The init block turns the gate into calls to
 * setEnabled, which starts or stops everything else. start registers a power broadcast receiver
 * and a process lifecycle observer, then launches one parent job whose children each collect one
 * flow and turn its emissions into JSON rows via record. stop cancels that job, removes both
 * listeners and clears the buffer. The enabled flag is shared with callbacks that run outside the
 * collectors, which check it before recording.
 */
package com.bravefen.minstrel.diagnostics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.bravefen.minstrel.auth.AuthController
import com.bravefen.minstrel.auth.AuthStore
import com.bravefen.minstrel.cache.db.dao.DiagnosticEventDao
import com.bravefen.minstrel.cache.db.entities.DiagnosticEventEntity
import com.bravefen.minstrel.connectivity.ConnectivityObserver
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.player.PlayerController
import com.bravefen.minstrel.player.RemotePlayerState
import com.bravefen.minstrel.player.TransportObservation
import com.bravefen.minstrel.player.output.OutputPickerController
import com.bravefen.minstrel.player.output.OutputRoute
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Playback-behaviour diagnostics. While enabled, this records connectivity /
 * player / playback transitions and a periodic heartbeat to the on-device
 * [DiagnosticEventDao]; while disabled it collects nothing and the local buffer
 * is cleared.
 *
 * The gate follows the signed-in user's profile, falling back to the
 * last-known value from [AuthStore] when nobody is signed in.
 */
@Singleton
class DiagnosticsReporter @Inject constructor(
    @ApplicationContext private val context: Context,
    private val scope: CoroutineScope,
    private val dao: DiagnosticEventDao,
    private val authController: AuthController,
    private val authStore: AuthStore,
    private val connectivity: ConnectivityObserver,
    private val networkStatus: NetworkStatusController,
    private val playerController: PlayerController,
    private val outputPicker: OutputPickerController,
    private val remoteState: RemotePlayerState,
    private val json: Json,
) {
    /**
     * Parent of every collector started in start; cancelling it stops all of them at once.
     */
    private var collectorJob: Job? = null
    private var powerReceiver: BroadcastReceiver? = null
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    /**
     * Volatile because the broadcast receiver and logLifecycle read it from threads other than the
     * one that runs setEnabled.
     */
    @Volatile
    internal var enabled = false

    init {
        // The gate: server-reported value when signed in, last-known when not.
        scope.launch {
            // Opt-out is inverted into "enabled": a signed-in user with diagnosticsOptOut false
            // enables reporting; when signed out, a stored opt-out of true disables it.
            combine(authController.currentUser, authStore.diagnosticsOptOut) { user, local ->
                if (user != null) !user.diagnosticsOptOut else !local
            }.distinctUntilChanged().collect { setEnabled(it) }
        }

        // Periodically refresh the profile so the gate follows server-side changes.
        scope.launch {
            // Runs for the life of scope whether or not reporting is enabled; each pass waits
            // GATE_REFRESH_MS before refreshing, so there is no refresh right at startup.
            while (true) {
                delay(GATE_REFRESH_MS)
                authController.refreshProfile()
            }
        }
    }

    private fun setEnabled(value: Boolean) {
        // Repeated equal values are ignored, so start never runs twice in a row and receivers or
        // collectors are not duplicated.
        if (value == enabled) return
        enabled = value
        if (value) start() else stop()
    }

    private fun start() {
        registerPowerReceiver()
        registerLifecycleObserver()
        // Every collector is a child of this job, so the single cancel in stop ends them all.
        collectorJob = scope.launch {
            // Suspends until the start row is written, so it is stored before any child collector
            // is launched.
            record("lifecycle", buildJsonObject { put("event", "reporting_started") })
            launch { collectConnectivity() }
            launch { collectServerHealth() }
            launch { collectUpnpDrops() }
            launch { collectPlayerState() }
            launch { collectTrackChanges() }
            launch { collectTransportFlap() }
            launch { collectRoutes() }
            launch { heartbeatLoop() }
        }
    }

    /**
     * Cancelling first stops new rows from the collectors before the buffer is cleared.
     */
    private fun stop() {
        collectorJob?.cancel()
        collectorJob = null
        unregisterPowerReceiver()
        unregisterLifecycleObserver()
        // Clear the local buffer; a failure is ignored.
        scope.launch { runCatching { dao.clear() } }
    }

    /**
     * Repeated equal values are dropped, so only real online/offline flips are written.
     */
    internal suspend fun collectConnectivity() {
        connectivity.online.distinctUntilChanged().collect { online ->
            record("connectivity", buildJsonObject {
                put("event", "online_changed")
                put("online", online)
            })
        }
    }

    /**
     * No deduplication here; each emitted state becomes a row.
     */
    internal suspend fun collectServerHealth() {
        networkStatus.state.collect { state ->
            record("connectivity", buildJsonObject {
                put("event", "server_health")
                put("state", state.name)
            })
        }
    }

    /**
     * Each drop message becomes one upnp_sync row with the message text as given.
     */
    internal suspend fun collectUpnpDrops() {
        playerController.dropEvents.collect { message ->
            record("upnp_sync", buildJsonObject {
                put("event", "drop")
                put("message", message)
            })
        }
    }

    internal suspend fun collectPlayerState() {
        // Only source, loading flag and error are compared, so position ticks in uiState do not
        // produce rows.
        playerController.uiState
            .map { Triple(it.currentSource, it.isUpnpLoading, it.playbackError) }
            .distinctUntilChanged()
            .collect { (source, loading, error) ->
                record("playback", buildJsonObject {
                    put("event", "player_state")
                    // A null source is stored as an empty string so the field is always present.
                    put("source", source ?: "")
                    put("upnp_loading", loading)
                    // The error key is left out entirely when there is no error.
                    if (error != null) put("error", error)
                })
            }
    }

    /**
     * Correlates the local queue position (and playhead), the Sonos track
     * position (+ URI while casting), the UPnP busy flag, ambient server
     * health and the current route on every track change.
     */
    internal suspend fun collectTrackChanges() {
        // Keyed on queue index plus track id, so a row is written when either changes, not on
        // every progress update.
        playerController.uiState
            .map { it.queueIndex to it.currentTrack?.id }.distinctUntilChanged()
            .collect { (index, _) ->
                val ui = playerController.uiState.value
                // Any route whose protocol is not SYSTEM counts as casting.
                val casting = outputPicker.routesState.value.current.protocol != OutputRoute.Protocol.SYSTEM
                record("playback", buildJsonObject {
                    put("event", "track_change")
                    put("local_index", index)
                    put("local_track_id", ui.currentTrack?.id ?: "")
                    put("local_pos_ms", ui.positionMs)
                    putSonos(this, casting)
                    put("upnp_loading", ui.isUpnpLoading)
                    put("server_health", networkStatus.state.value.name)
                    put("route", outputPicker.routesState.value.current.name)
                })
            }
    }

    /**
     * Collapses bursts of Sonos transport-state changes into one summary row,
     * as decided by [TransportFlapDetector].
     */
    internal suspend fun collectTransportFlap() {
        // A new detector per collection, so its state starts empty each time reporting is
        // restarted.
        val detector = TransportFlapDetector()
        playerController.transportEvents.collect(TransportFlapCollector(this, detector))
    }

    /**
     * Expects at least one observation, since first() and last() throw on an empty list.
     */
    internal suspend fun recordFlapSummary(recent: List<TransportObservation>) {
        val ui = playerController.uiState.value
        val casting = outputPicker.routesState.value.current.protocol != OutputRoute.Protocol.SYSTEM
        // Example: observations at 1000, 1400 and 2200 ms give window_ms 1200 and changes 3.
        val durationMs = recent.last().atElapsedMs - recent.first().atElapsedMs
        record("upnp_sync", buildJsonObject {
            put("event", "transport_flap")
            put("changes", recent.size)
            put("window_ms", durationMs)
            // States are joined in arrival order, for example "A>B>C".
            put("sequence", recent.joinToString(">") { it.state })
            // Sonos-side positions and track numbers across the burst.
            put("sonos_positions_ms", recent.joinToString(",") { it.positionMs.toString() })
            put("sonos_tracks", recent.joinToString(",") { it.trackNumber.toString() })
            // Local-side state in the same row.
            put("local_index", ui.queueIndex)
            put("local_track_id", ui.currentTrack?.id ?: "")
            put("local_pos_ms", ui.positionMs)
            putSonos(this, casting)
            put("upnp_loading", ui.isUpnpLoading)
            put("server_health", networkStatus.state.value.name)
            put("route", outputPicker.routesState.value.current.name)
            addPowerFields(this)
        })
    }

    internal suspend fun collectRoutes() {
        // Only a change of the current route is recorded, not other changes to routesState.
        outputPicker.routesState.map { it.current }.distinctUntilChanged().collect { route ->
            record("playback", buildJsonObject {
                put("event", "route")
                put("id", route.id)
                put("name", route.name)
                put("kind", route.kind.name)
                put("protocol", route.protocol.name)
            })
        }
    }

    internal suspend fun heartbeatLoop() {
        // Loops until collectorJob is cancelled; the delay comes first, so the first heartbeat is
        // 45 seconds after start.
        while (true) {
            delay(HEARTBEAT_MS)
            val ui = playerController.uiState.value
            val route = outputPicker.routesState.value.current
            // Casting alone is enough to keep heartbeats going, even when the local player reports
            // not playing.
            val casting = route.protocol != OutputRoute.Protocol.SYSTEM
            // Skip idle heartbeats with nothing to report.
            if (!ui.isPlaying && !casting) continue
            record("heartbeat", buildJsonObject {
                put("server_health", networkStatus.state.value.name)
                put("is_playing", ui.isPlaying)
                put("source", ui.currentSource ?: "")
                put("local_index", ui.queueIndex)
                put("local_track_id", ui.currentTrack?.id ?: "")
                put("local_pos_ms", ui.positionMs)
                put("route", route.name)
                put("route_protocol", route.protocol.name)
                // Sonos-side state while casting.
                putSonos(this, casting)
                addPowerFields(this)
            })
        }
    }

    private fun putSonos(obj: JsonObjectBuilder, casting: Boolean) {
        // When not casting, the Sonos fields are still written as 0 or false, so every row carries
        // the same keys.
        obj.put("sonos_track", if (casting) remoteState.trackNumber else 0)
        obj.put("sonos_pos_ms", if (casting) remoteState.positionMs else 0L)
        obj.put("sonos_playing", casting && remoteState.isPlaying)
        // The track URI shows which source the group was serving.
        if (casting) obj.put("sonos_uri", remoteState.currentTrackUri)
    }

    //region Power / Doze capture
    private fun registerPowerReceiver() {
        // Guard against registering a second receiver if start runs again before stop.
        if (powerReceiver != null) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context?, intent: Intent?) {
                // Broadcasts without an action are ignored.
                val action = intent?.action ?: return
                // Drops broadcasts that arrive after reporting has been disabled.
                if (!enabled) return
                // onReceive cannot suspend, so the write is launched on scope.
                scope.launch { record("power", powerEvent(action)) }
            }
        }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
        }
        // Not exported: the receiver is registered for the screen and device-idle system
        // broadcasts listed above.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        powerReceiver = receiver
    }

    private fun unregisterPowerReceiver() {
        // unregisterReceiver throws if the receiver is not registered; that failure is swallowed
        // and the reference is still cleared.
        powerReceiver?.let { runCatching { context.unregisterReceiver(it) } }
        powerReceiver = null
    }

    /**
     * App foreground/background transitions via the process lifecycle. The
     * observer must be added/removed on the Main thread ([ProcessLifecycleOwner]'s
     * contract), hence the [Dispatchers.Main] launches.
     */
    private fun registerLifecycleObserver() {
        // The field is set at once, before the Main-thread launch, so a second call in between
        // still sees it and returns.
        if (lifecycleObserver != null) return
        val observer = AppLifecycleObserver(this)
        lifecycleObserver = observer
        scope.launch(Dispatchers.Main) {
            registerLifecycleObserver(observer)
        }
    }

    private fun unregisterLifecycleObserver() {
        // Cleared before the asynchronous removal so a following start can register a fresh
        // observer.
        val observer = lifecycleObserver ?: return
        lifecycleObserver = null
        scope.launch(Dispatchers.Main) {
            unregisterLifecycleObserver(observer)
        }
    }

    /**
     * Skips the row when disabled.
     */
    internal fun logLifecycle(event: String) {
        if (!enabled) return
        scope.launch { record("lifecycle", buildJsonObject { put("event", event) }) }
    }

    /** A power-transition payload named after the broadcast action. */
    internal fun powerEvent(action: String): JsonObject = buildJsonObject {
        // Example: the action "android.intent.action.SCREEN_OFF" becomes the event "SCREEN_OFF".
        put("event", action.substringAfterLast('.')) // SCREEN_ON | SCREEN_OFF | DEVICE_IDLE_MODE_CHANGED
        addPowerFields(this)
    }

    private fun addPowerFields(obj: JsonObjectBuilder) {
        // Read at record time, so the fields describe the device state when each row is built.
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        obj.put("doze", pm.isDeviceIdleMode)       // restricted by Doze
        obj.put("screen_on", pm.isInteractive)
        // True when this package is exempt from battery optimisations.
        obj.put("battery_opt_ignored", pm.isIgnoringBatteryOptimizations(context.packageName))
    }
    //endregion

    internal suspend fun record(category: String, payload: JsonObject) {
        // Failures are swallowed; every TRIM_INTERVAL-th row trims the buffer.
        runCatching {
            // Insert returns the new row id. Example: row id 150 is a multiple of 50, so the table
            // is trimmed to the newest 5000 rows, while row 151 leaves it alone.
            dao.insert(
                DiagnosticEventEntity(
                    kind = category,
                    occurredAtMillis = System.currentTimeMillis(),
                    payloadJson = json.encodeToString(JsonObject.serializer(), payload),
                )
            ).also { rowId ->
                if (rowId % TRIM_INTERVAL == 0L) dao.trimToNewest(MAX_BUFFER)
            }
        }
    }

    /**
     * MAX_BUFFER is a soft cap: between trims the table can exceed it by up to TRIM_INTERVAL − 1
     * rows. GATE_REFRESH_MS is 300,000 ms.
     */
    private companion object {
        /** Max buffered events kept on device. */
        const val MAX_BUFFER = 5000

        /** Trim cadence: every N-th row id the buffer is cut back to [MAX_BUFFER]. */
        const val TRIM_INTERVAL = 50L

        /** How often the profile is refreshed to update the gate. */
        const val GATE_REFRESH_MS = 5 * 60_000L

        /** Heartbeat interval. */
        const val HEARTBEAT_MS = 45_000L
    }
}
