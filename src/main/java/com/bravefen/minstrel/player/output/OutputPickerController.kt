package com.bravefen.minstrel.player.output

import android.content.Context
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.player.PlayerController
import com.bravefen.minstrel.player.PlayerFactory
import com.bravefen.minstrel.player.RemotePlayerState
import com.bravefen.minstrel.player.output.upnp.AVTransportClient
import com.bravefen.minstrel.player.output.upnp.RenderingControlClient
import com.bravefen.minstrel.player.output.upnp.SoapClient
import com.bravefen.minstrel.player.output.upnp.TransportState
import com.bravefen.minstrel.player.output.upnp.UpnpDiscoveryController
import com.bravefen.minstrel.player.output.upnp.bareUdn
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * Coordinates phone-native (AndroidX MediaRouter) and UPnP/Sonos discovery,
 * and owns the "which output is currently active" state.
 */
@Singleton
class OutputPickerController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val scope: CoroutineScope,
    private val upnpDiscovery: UpnpDiscoveryController,
    private val playerController: PlayerController,
    private val playerFactory: PlayerFactory,
    private val sonosQueue: SonosQueueLoader,
    private val activeUpnpHolder: ActiveUpnpHolder,
    private val remoteState: RemotePlayerState,
    private val okHttp: OkHttpClient,
) {
    private val mediaRouter: MediaRouter = MediaRouter.getInstance(context)
    private val selector: MediaRouteSelector = MediaRouteSelector.Builder()
        .addControlCategory(MediaControlIntent.CATEGORY_LIVE_AUDIO)
        .build()

    /**
     * Property initializers run in declaration order, so mediaRouter and selector must stay
     * declared above this line for snapshotFromRouter to work here.
     */
    private val systemRoutesInternal = MutableStateFlow(snapshotFromRouter())

    /**
     * User's explicit UPnP route selection. Set by [selectUpnp]; cleared when the
     * selected route disappears from discovery, when the user picks a system
     * output, or when the UPnP session is dropped.
     */
    private val selectedUpnpRouteIdInternal = MutableStateFlow<String?>(null)

    /** Serializes UPnP selection, Sonos queue resync/repair and the idle auto-revert. */
    private val selectUpnpMutex = Mutex()

    private var idleRevertJob: Job? = null

    /**
     * Last queue track ids seen by the resync observer, handed to
     * [resyncSonosQueue] as the previous state to diff against.
     */
    private var lastSyncedQueueIds: List<String>? = null

    /**
     * User-facing routes: system routes merged with UPnP routes. Only group
     * coordinators surface; non-coordinator members stay hidden. The current
     * route follows the explicit UPnP selection ([selectedUpnpRouteIdInternal])
     * and falls back to the system's current route.
     */
    val routesState: StateFlow<RouteSnapshot> = combine(
        systemRoutesInternal,
        upnpDiscovery.routes,
        upnpDiscovery.sonosTopology,
        selectedUpnpRouteIdInternal,
    ) { systemSnapshot, upnpRoutes, _, selectedUpnpId ->
        val hiddenMemberUdns = upnpDiscovery.nonCoordinatorMemberUdns()
        val upnpVisible = upnpRoutes
            .filterNot { bareUdn(it.id) in hiddenMemberUdns }
            .map { OutputRoute.fromUpnpRoute(it) }
        val mergedAvailable = systemSnapshot.available + upnpVisible
        val effectiveCurrent = if (selectedUpnpId != null) {
            // A selected id can be missing from the merged list, for example when it is now a
            // hidden group member. The current route then falls back to the system route instead
            // of being null.
            mergedAvailable.firstOrNull { it.id == selectedUpnpId } ?: systemSnapshot.current
        } else {
            systemSnapshot.current
        }
        RouteSnapshot(
            current = effectiveCurrent,
            available = sortRoutes(mergedAvailable),
        )
    }.stateIn(scope, SharingStarted.Eagerly, systemRoutesInternal.value)

    private val callback = object : MediaRouter.Callback() {
        // Every router event rebuilds the whole system snapshot. The route argument is not used.
        override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) = refresh()
        override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) = refresh()
        override fun onRouteRemoved(router: MediaRouter, route: MediaRouter.RouteInfo) = refresh()
        override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) = refresh()
        override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) = refresh()
    }

    init {
        // Registered without the discovery flag, so MediaRouter stays passive until
        // upgradeDiscovery.
        mediaRouter.addCallback(selector, callback)
        scope.launch { playerFactory.dropEvents.collect { handleRemoteDrop() } }
        scope.launch { observeQueueChangesForSonosResync() }
        scope.launch { observeQueueRepairRequests() }
        scope.launch { observeIdleRevertWhileUpnp() }
        scope.launch { observeSelectedRouteDisappearance() }
    }

    /**
     * If the selected route disappears from discovery and it isn't the active
     * UPnP session, drop the selection so the UI shows system routes again.
     */
    private suspend fun observeSelectedRouteDisappearance() {
        upnpDiscovery.routes.collect { routes ->
            val selectedId = selectedUpnpRouteIdInternal.value
            // A route that is the live session is kept even if it briefly drops out of discovery,
            // so a discovery blip does not unselect a playing renderer.
            if (selectedId != null &&
                routes.none { it.id == selectedId } &&
                activeUpnpHolder.active.value?.routeId != selectedId
            ) {
                Timber.w("Output: selected UPnP route %s left discovery; reverting to phone", selectedId)
                selectedUpnpRouteIdInternal.value = null
            }
        }
    }

    /**
     * While UPnP is active or targeted and nothing is playing, arm a revert to
     * phone-local playback after [IDLE_REVERT_MS] (5 min); cancel it when
     * playback resumes.
     */
    private suspend fun observeIdleRevertWhileUpnp() {
        playerController.uiState.collect {
            val upnpActive = activeUpnpHolder.active.value != null ||
                activeUpnpHolder.target.value != null
            // Passed in so that a countdown already running is known when deciding whether to arm
            // another.
            val revertPending = idleRevertJob?.isActive == true
            when (idleRevertAction(upnpActive, it.isPlaying, revertPending)) {
                IdleRevertAction.CANCEL -> {
                    idleRevertJob?.cancel()
                    idleRevertJob = null
                }
                // Launched in scope, not in the collector, so the countdown outlives this emission
                // and is stopped only through idleRevertJob.
                IdleRevertAction.ARM -> idleRevertJob = scope.launch {
                    delay(IDLE_REVERT_MS)
                    revertToPhoneOnIdle()
                }
                IdleRevertAction.IGNORE -> Unit
            }
        }
    }

    internal suspend fun revertToPhoneOnIdle() {
        selectUpnpMutex.withLock {
            // Bail if playback resumed during the countdown.
            if (remoteState.isPlaying) return
            val entry = activeUpnpHolder.active.value
            val positionMs = remoteState.positionMs
            runCatching { entry?.avTransport?.stop() }
                .onFailure { Timber.w(it, "UPnP Stop failed during idle revert") }
            activeUpnpHolder.set(null)
            activeUpnpHolder.setTarget(null)
            selectedUpnpRouteIdInternal.value = null
            // This job is the one currently running, so only the reference is dropped.
            idleRevertJob = null
            // Seeks to the renderer position without calling play, so local playback resumes
            // paused after an idle revert.
            playerController.seekTo(positionMs)
        }
    }

    /**
     * Resyncs the Sonos queue when the local queue's track ids change while a
     * UPnP route is active or targeted. An empty queue only clears the target.
     */
    private suspend fun observeQueueChangesForSonosResync() {
        playerController.uiState.collect { state ->
            val ids = state.queue.map { it.id }
            val previousIds = lastSyncedQueueIds
            if (ids == previousIds) return@collect
            // The baseline is updated before the route check. Queue edits made while playing
            // locally still move it, so a later resync diffs against the latest ids.
            lastSyncedQueueIds = ids
            val routeId = activeUpnpHolder.target.value
                ?: activeUpnpHolder.active.value?.routeId
                ?: return@collect
            // Only the pending target is cleared. An active session is left as is.
            if (state.queue.isEmpty()) {
                Timber.w("Sonos resync skipped: empty queue (clearing target)")
                activeUpnpHolder.setTarget(null)
                return@collect
            }
            // Launched apart from the collector so the collector is not held up waiting on
            // selectUpnpMutex.
            scope.launch {
                // On the first emission previousIds is null, and an empty list is the diff base.
                resyncSonosQueue(routeId, previousIds.orEmpty(), state.queue, state.queueIndex)
            }
        }
    }

    /**
     * Hand Sonos the changed queue. Prefer an incremental resync so the live
     * session keeps playing; fall back to a full load when that isn't possible
     * or errors.
     */
    internal suspend fun resyncSonosQueue(
        routeId: String,
        oldIds: List<String>,
        newQueue: List<TrackRef>,
        newCurrentIndex: Int,
    ) {
        selectUpnpMutex.withLock {
            val route = upnpDiscovery.routes.value.firstOrNull { it.id == routeId }
            val transport = upnpDiscovery.transportFor(routeId)
            if (route == null || transport == null) {
                Timber.w("Sonos resync: route or transport gone for %s, dropping to local", routeId)
                activeUpnpHolder.setTarget(null)
                selectedUpnpRouteIdInternal.value = null
                return
            }

            // Try the cheap incremental path first — it keeps the live Sonos
            // session untouched.
            val incremental = runCatching {
                sonosQueue.tryIncrementalResync(transport, oldIds, newQueue)
            }.getOrElse { t ->
                Timber.w(t, "Sonos incremental resync errored; falling back to full reload")
                // An error from the incremental path is treated the same as "not possible" and
                // falls through to a full reload.
                false
            }
            if (incremental) {
                // No reload happened; clear any pending target. Leave `active`
                // (if any) untouched.
                activeUpnpHolder.setTarget(null)
                return
            }

            // Full reload: turn an active session back into a pending target first.
            if (activeUpnpHolder.active.value != null) {
                activeUpnpHolder.set(null)
                activeUpnpHolder.setTarget(routeId)
            }
            val outputRoute = OutputRoute.fromUpnpRoute(route)
            val rendering = renderingClientFor(routeId)
            Timber.w(
                "Sonos resync: full reload of %d tracks on %s",
                newQueue.size, outputRoute.name,
            )
            try {
                sonosQueue.load(transport, outputRoute, newQueue, newCurrentIndex)
                activeUpnpHolder.set(ActiveUpnp(routeId, outputRoute.name, transport, rendering))
                activeUpnpHolder.setTarget(null)
            } catch (t: Throwable) {
                Timber.w(t, "Sonos resync (full) failed -- dropping to local")
                activeUpnpHolder.setTarget(null)
                selectedUpnpRouteIdInternal.value = null
            }
        }
    }

    /**
     * On a queue repair request, reload the local queue onto the selected or
     * active UPnP route.
     */
    private suspend fun observeQueueRepairRequests() {
        playerFactory.queueRepairEvents.collect {
            // The user's selection wins over the active session here, while the resync above
            // prefers the pending target.
            val routeId = selectedUpnpRouteIdInternal.value ?: activeUpnpHolder.active.value?.routeId
            if (routeId == null) {
                Timber.w("Sonos queue repair skipped: no UPnP route selected")
                return@collect
            }
            val uiState = playerController.uiState.value
            if (uiState.queue.isEmpty()) {
                Timber.w("Sonos queue repair skipped: local queue is empty")
                return@collect
            }
            // Resume the reload at the next track, clamped to the last one.
            val resumeIndex = (uiState.queueIndex + 1).coerceAtMost(uiState.queue.size - 1)
            // Called inline, not launched, so repair requests are handled one after another.
            repairSonosQueue(routeId, uiState.queue, resumeIndex)
        }
    }

    /** Re-push [queue] to the route, resuming at [anchorIndex]. */
    private suspend fun repairSonosQueue(
        routeId: String,
        queue: List<TrackRef>,
        anchorIndex: Int,
    ) {
        selectUpnpMutex.withLock {
            val route = upnpDiscovery.routes.value.firstOrNull { it.id == routeId }
            val transport = upnpDiscovery.transportFor(routeId)
            if (route == null || transport == null) {
                Timber.w("Sonos queue repair: route or transport gone for %s", routeId)
                return
            }
            val outputRoute = OutputRoute.fromUpnpRoute(route)
            Timber.w(
                "Sonos queue repair: reloading %d tracks on %s (resuming at index %d)",
                queue.size, outputRoute.name, anchorIndex,
            )
            runCatching {
                sonosQueue.load(transport, outputRoute, queue, anchorIndex)
            }.onFailure { t ->
                Timber.w(t, "Sonos queue repair failed on %s", outputRoute.name)
            }
        }
    }

    /**
     * Falls back to local playback after the remote session dropped, at the
     * remote position and with the last play intent.
     */
    internal fun handleRemoteDrop() {
        // Remote state is read before the holder is cleared. This path runs without
        // selectUpnpMutex.
        val authoritativePositionMs = remoteState.positionMs
        val playIntent = remoteState.lastPlayIntent
        activeUpnpHolder.set(null)
        activeUpnpHolder.setTarget(null)
        selectedUpnpRouteIdInternal.value = null
        playerController.seekTo(authoritativePositionMs)
        if (playIntent) {
            playerController.play()
        }
    }

    fun upgradeDiscovery() {
        // Registering the same callback again replaces its flags, so this turns on active
        // MediaRouter discovery.
        mediaRouter.addCallback(selector, callback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY)
        upnpDiscovery.upgradeDiscovery()
    }

    fun downgradeDiscovery() {
        // Registering again without flags drops the active-discovery request and leaves passive
        // callbacks only.
        mediaRouter.addCallback(selector, callback)
        upnpDiscovery.downgradeDiscovery()
    }

    /** Select a route. System routes go through MediaRouter, UPnP routes through [selectUpnp]. */
    fun select(route: OutputRoute) {
        when (route.protocol) {
            OutputRoute.Protocol.SYSTEM -> selectSystem(route)
            // selectUpnp suspends, so select returns before the UPnP load finishes or fails.
            OutputRoute.Protocol.UPNP -> scope.launch { selectUpnp(route) }
            OutputRoute.Protocol.CAST,
            OutputRoute.Protocol.SONOS -> {
                // No-op for these protocols.
            }
        }
    }

    /**
     * Pick a system route. If a UPnP route is selected, stop it and resume
     * locally first.
     */
    private fun selectSystem(route: OutputRoute) {
        // Leaving UPnP: stop the renderer and resume locally at the remote
        // position, playing again if the remote was playing.
        if (selectedUpnpRouteIdInternal.value != null) {
            // Captured synchronously so the resume point reflects the moment of switching, not
            // when the launched teardown runs.
            val upnpEntry = activeUpnpHolder.active.value
            val authoritativePositionMs = remoteState.positionMs
            val wasPlaying = remoteState.isPlaying
            scope.launch {
                runCatching { upnpEntry?.avTransport?.stop() }
                    .onFailure { Timber.w(it, "UPnP Stop failed during disconnect") }
                activeUpnpHolder.set(null)
                activeUpnpHolder.setTarget(null)
                selectedUpnpRouteIdInternal.value = null
                playerController.seekTo(authoritativePositionMs)
                if (wasPlaying) playerController.play()
            }
        }
        // The system route is selected at once, while the UPnP teardown above may still be
        // running. An unknown route id returns here, yet the teardown still runs.
        val target = mediaRouter.routes.firstOrNull { it.id == route.id } ?: return
        mediaRouter.selectRoute(target)
    }

    /** Wire UPnP route selection to load-and-play. */
    private suspend fun selectUpnp(route: OutputRoute) {
        selectUpnpMutex.withLock {
            val uiState = playerController.uiState.value
            // Without a current track nothing is paused or selected.
            val currentRef = uiState.currentTrack ?: run {
                Timber.w("UPnP select skipped: no currentTrack (start playback first)")
                return
            }
            // Target the group coordinator when the tapped route is a group member.
            val coordinatorRoute = upnpDiscovery.coordinatorRouteFor(route.id)
            // A route that is not a group member yields null and is used as tapped.
            val effectiveRoute = coordinatorRoute?.let { OutputRoute.fromUpnpRoute(it) } ?: route
            val transport = upnpDiscovery.transportFor(effectiveRoute.id)
            if (transport == null) {
                Timber.w(
                    "UPnP select skipped: no transport for route id=${effectiveRoute.id} (route disappeared or id mismatch with discovery list)",
                )
                return
            }
            val rendering = renderingClientFor(effectiveRoute.id)

            // Pause local playback so it doesn't overlap the renderer.
            playerController.pause()

            // Set before loading so routesState shows the route as current right away. It is
            // rolled back only on load failure.
            selectedUpnpRouteIdInternal.value = effectiveRoute.id

            val playlist = uiState.queue

            // Attach to a session already running on the renderer instead of
            // reloading the queue.
            if (tryAdoptRunningSession(effectiveRoute, transport, rendering, playlist)) return

            // Mark the route as the pending target until the load completes.
            activeUpnpHolder.setTarget(effectiveRoute.id)

            runCatching {
                // Uses the queue and index captured at the top of the lock, not a fresh uiState.
                sonosQueue.load(transport, effectiveRoute, playlist, uiState.queueIndex)
                activeUpnpHolder.set(
                    ActiveUpnp(
                        effectiveRoute.id,
                        effectiveRoute.name,
                        transport,
                        rendering,
                    ),
                )
                // Set only after the load and the active entry both succeed.
                remoteState.setPlayIntent(true)
            }.onFailure { t ->
                Timber.w(t, "UPnP select failed for route ${effectiveRoute.id}")
                activeUpnpHolder.set(null)
                activeUpnpHolder.setTarget(null)
                selectedUpnpRouteIdInternal.value = null
            }
        }
    }

    /**
     * Attach to a session already running on the renderer when
     * [probeAdoptable] finds one matching the local queue. Returns true on
     * adoption, so the caller skips the reload.
     */
    private suspend fun tryAdoptRunningSession(
        route: OutputRoute,
        transport: AVTransportClient,
        rendering: RenderingControlClient?,
        playlist: List<TrackRef>,
    ): Boolean {
        val plan = probeAdoptable(transport, route, playlist) ?: return false
        Timber.w(
            "UPnP adopt: attaching to live session on %s at track %d (%dms)",
            route.name, plan.trackNumber, plan.positionMs,
        )
        // Move the local cursor to the remote track and position.
        playerController.moveCursorTo(plan.localIndex, plan.positionMs)
        // Seed the remote state with the renderer's position info.
        remoteState.applyPositionInfo(
            plan.positionMs,
            plan.durationMs,
            plan.trackUri,
            plan.trackNumber,
        )
        // Reflect whether the renderer is actually playing.
        remoteState.setPlayIntent(plan.playing)
        activeUpnpHolder.set(
            ActiveUpnp(
                route.id,
                route.name,
                transport,
                rendering,
            ),
        )
        return true
    }

    /**
     * Probe the renderer and return an [AdoptPlan] iff it is PLAYING or PAUSED
     * and its current track id sits at the same index in [playlist]. Returns
     * null on probe failure, another state, or a mismatch.
     */
    private suspend fun probeAdoptable(
        transport: AVTransportClient,
        route: OutputRoute,
        playlist: List<TrackRef>,
    ): AdoptPlan? {
        val remoteTransport = kotlin.runCatching {
            transport.getTransportInfo() to transport.getPositionInfo()
        }.getOrElse { e ->
            Timber.w(e, "UPnP adopt: probe failed for %s; will reload", route.name)
            // getOrElse is inline, so this return exits probeAdoptable itself, not just the
            // lambda.
            return null
        }
        val (ti, pi) = remoteTransport
        // UPnP track numbers are 1-based while queue indices are 0-based, so a renderer reporting
        // track 3 maps to playlist index 2. A reported track of 0 gives -1, which fails the
        // indices check below.
        val expectedIndex = pi.track - 1
        val expectedTrackId = trackIdFromStreamUrl(pi.trackUri)
        val playing = ti.state == TransportState.PLAYING
        val acceptable = ti.state == TransportState.PLAYING ||
            ti.state == TransportState.PAUSED
        // Adoption needs the same track id at the same index. The same track sitting at a
        // different position in the local queue is not adopted and leads to a full reload.
        if (!acceptable ||
            expectedTrackId == null ||
            expectedIndex !in playlist.indices ||
            playlist[expectedIndex].id != expectedTrackId
        ) {
            return null
        }
        return AdoptPlan(
            localIndex = expectedIndex,
            positionMs = pi.relTimeMs,
            durationMs = pi.trackDurationMs,
            trackUri = pi.trackUri,
            trackNumber = pi.track,
            playing = playing,
        )
    }

    /** The path segment after `tracks` in a stream URL, or null. */
    private fun trackIdFromStreamUrl(url: String): String? {
        val parsed = url.toHttpUrlOrNull() ?: return null
        val segments = parsed.pathSegments
        val idx = segments.indexOf("tracks")
        // For a path like /x/tracks/abc/stream this gives "abc". With no segment after "tracks" it
        // gives null.
        return if (idx >= 0) segments.getOrNull(idx + 1) else null
    }

    private fun renderingClientFor(routeId: String): RenderingControlClient? {
        // Null when the route is gone or has no rendering control URL. ActiveUpnp then holds no
        // rendering client.
        val controlUrl = upnpDiscovery.routes.value.firstOrNull { it.id == routeId }?.renderingControlUrl
            ?: return null
        return RenderingControlClient(SoapClient(okHttp), controlUrl)
    }

    private fun refresh() {
        systemRoutesInternal.value = snapshotFromRouter()
    }

    private fun snapshotFromRouter(): RouteSnapshot {
        val all = mediaRouter.routes
            .filter { it.matchesSelector(selector) }
            .map { OutputRoute.fromRouteInfo(it) }
        // Current comes from the router's selected route even if it does not match the selector,
        // so it may not appear in available.
        val current = OutputRoute.fromRouteInfo(mediaRouter.selectedRoute)
        return RouteSnapshot(current = current, available = sortRoutes(all))
    }

    /** Built-in routes first in their original order, then everything else sorted. */
    private fun sortRoutes(all: List<OutputRoute>): List<OutputRoute> {
        val (builtIn, rest) = all.partition { it.kind == OutputRoute.Kind.BuiltIn }
        // sortedBy is stable, so routes with equal names keep their relative order. For example,
        // built-in [B, A] then others [Z, M] give [B, A, M, Z].
        return builtIn + rest.sortedBy { it.name }
    }

    /** Playback state captured from a running renderer for adoption. */
    private data class AdoptPlan(
        val localIndex: Int,
        val positionMs: Long,
        val durationMs: Long,
        val trackUri: String,
        val trackNumber: Int,
        val playing: Boolean,
    )

    private companion object {
        /**
         * 300_000 ms is 5 minutes.
         */
        const val IDLE_REVERT_MS = 300_000L
    }
}
