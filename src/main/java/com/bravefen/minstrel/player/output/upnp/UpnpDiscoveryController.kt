package com.bravefen.minstrel.player.output.upnp

import android.content.Context
import com.bravefen.minstrel.player.output.upnp.sonos.SonosZoneGroup
import com.bravefen.minstrel.player.output.upnp.sonos.ZoneGroupTopologyClient
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * Hilt-singleton owner of UPnP/Sonos discovery.
 *
 * Runs for the whole process: passive SSDP listening starts at construction, and
 * [upgradeDiscovery] layers an active scan on top, then prunes routes that didn't
 * answer it. Discovered [routes] are exposed as a [StateFlow]; [transportFor] builds
 * the [AVTransportClient] for one of them.
 */
@Singleton
class UpnpDiscoveryController @Inject constructor(
    @ApplicationContext context: Context,
    private val appScope: CoroutineScope,
    private val okHttp: OkHttpClient,
) {
    private val ssdp = SsdpDiscovery(context)

    /**
     * Short-connect client for device-control traffic (AVTransport SOAP). An
     * unreachable device (mid-reboot, stale SSDP entry, powered-down) would otherwise
     * stall each call for the base client's full connect timeout. Read timeouts stay
     * at the base client's.
     */
    private val controlHttp: OkHttpClient = okHttp.newBuilder()
        .connectTimeout(CONTROL_CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()

    private val routesInternal = MutableStateFlow<List<UpnpRoute>>(emptyList())
    val routes: StateFlow<List<UpnpRoute>> = routesInternal.asStateFlow()

    /**
     * Per-UDN last-seen timestamp, set on each discovery and consumed by
     * [pruneRoutesNotSeenSince] to drop devices that didn't answer an active scan.
     */
    private val lastSeenMs = ConcurrentHashMap<String, Long>()

    /**
     * Last-fetched Sonos ZoneGroupTopology, refreshed from [handleDiscovery] whenever
     * a Sonos device is observed. Empty until a topology fetch succeeds; while empty,
     * [coordinatorRouteFor] returns null.
     */
    private val sonosTopologyInternal = MutableStateFlow<List<SonosZoneGroup>>(emptyList())
    @Suppress("unused")
    val sonosTopology: StateFlow<List<SonosZoneGroup>> = sonosTopologyInternal.asStateFlow()

    init {
        ssdp.start(appScope)
        appScope.launch(Dispatchers.IO) {
            // Runs on IO because handleDiscovery makes blocking HTTP calls. Discoveries are
            // handled one at a time in this collector.
            ssdp.discoveries.collect { location -> handleDiscovery(location) }
        }
    }

    /**
     * Requests an active SSDP scan from [SsdpDiscovery], waits
     * [ACTIVE_SCAN_PRUNE_DELAY_MS] for responses, then drops routes that weren't
     * seen since the scan started.
     */
    fun upgradeDiscovery() {
        appScope.launch {
            // The cutoff is taken before the scan request, so replies arriving at once already
            // count as seen.
            val cutoff = System.currentTimeMillis()
            ssdp.requestActiveScan()
            // Allow a response window, then drop routes that didn't answer the scan.
            delay(ACTIVE_SCAN_PRUNE_DELAY_MS)
            // Overlapping calls each prune against their own cutoff after their own delay.
            pruneRoutesNotSeenSince(cutoff)
        }
    }

    /** No-op counterpart to [upgradeDiscovery]. */
    fun downgradeDiscovery() {}

    /**
     * Drop routes whose [lastSeenMs] entry is older than [cutoffMs] -- i.e. UDNs
     * we haven't observed since the [upgradeDiscovery] that set this cutoff fired.
     * The pruned routes are removed from the latest route list in one atomic [update] at the end.
     */
    private fun pruneRoutesNotSeenSince(cutoffMs: Long) {
        val current = routesInternal.value
        val survivors = current.filter { route ->
            val lastSeen = lastSeenMs[route.id] ?: 0L
            // >= keeps a device stamped in the same millisecond as the cutoff. Passive discoveries
            // also refresh timestamps, so any sighting after the cutoff counts as answering.
            lastSeen >= cutoffMs
        }
        // Nothing was dropped: leave the flow and the timestamps untouched and skip the log.
        if (survivors.size == current.size) return
        val pruned = current - survivors.toSet()
        Timber.w(
            "UPnP discovery: pruned %d stale route(s): %s",
            pruned.size, pruned.map { it.id },
        )
        // Pruned UDNs also lose their timestamp; a later discovery stamps them again.
        lastSeenMs.keys.removeAll { it in pruned.map { r -> r.id } }
        routesInternal.update { latest -> latest.filter { it !in pruned } }
    }

    /** Build the [AVTransportClient] for [routeId], or null if the route is gone. */
    fun transportFor(routeId: String): AVTransportClient? {
        // Matches the full id, not its bareUdn form.
        val route = routesInternal.value.firstOrNull { it.id == routeId } ?: return null
        // Uses controlHttp, so an unreachable device fails after the short connect timeout.
        return AVTransportClient(controlHttp.loggingSoapClient(route.name), route.avTransportControlUrl)
    }

    /**
     * Fetch a newly-discovered LOCATION, merge it into [routesInternal], and --
     * for Sonos devices -- refresh the household topology so [coordinatorRouteFor]
     * picks up the new member.
     */
    internal suspend fun handleDiscovery(location: String) {
        val parsed = fetchRoute(location) ?: return
        upsertRoute(parsed)
        // Case-insensitive, so any manufacturer string containing "sonos" triggers a topology
        // refresh.
        if (parsed.manufacturer.contains("Sonos", ignoreCase = true)) {
            refreshSonosTopology(parsed)
        }
    }

    private fun upsertRoute(parsed: UpnpRoute) {
        // Stamped on every discovery, including repeats, so pruning sees the latest sighting.
        lastSeenMs[parsed.id] = System.currentTimeMillis()
        val current = routesInternal.value
        val idx = current.indexOfFirst { it.id == parsed.id }
        // A known UDN is replaced in place, keeping list order; a new UDN is appended at the end.
        routesInternal.value = if (idx < 0) current + parsed
        else current.toMutableList().also { it[idx] = parsed }
    }

    /**
     * Re-fetch the ZoneGroupTopology via [anySonos]'s `zoneGroupTopologyControlUrl`
     * and publish the result to [sonosTopologyInternal]. Failures are non-fatal --
     * [sonosTopologyInternal] keeps its previous value. Called from [handleDiscovery]
     * every time a Sonos device is added or refreshed.
     */
    private suspend fun refreshSonosTopology(anySonos: UpnpRoute) {
        val url = anySonos.zoneGroupTopologyControlUrl
        if (url == null) {
            Timber.w("Sonos %s has no ZoneGroupTopology URL -- topology grouping disabled", anySonos.id)
            return
        }
        @Suppress("TooGenericExceptionCaught")
        val result = runCatching {
            // Topology fetches use the base client and its full connect timeout, not controlHttp.
            ZoneGroupTopologyClient(okHttp.loggingSoapClient("ZGT-${anySonos.id}"), url).getZoneGroupState()
        }
        result.onFailure { Timber.w(it, "refreshSonosTopology failed for %s", anySonos.id) }
        // On failure the previous topology stays published.
        val groups = result.getOrNull() ?: return
        Timber.w("Sonos topology refreshed for %s: %d group(s)", anySonos.id, groups.size)
        // One device's answer replaces the whole topology list.
        sonosTopologyInternal.value = groups
    }

    /**
     * The discovered route of the coordinator of the Sonos group containing [udn],
     * or null if no known group contains [udn], the group has no coordinator, or the
     * coordinator hasn't been discovered yet.
     */
    fun coordinatorRouteFor(udn: String): UpnpRoute? {
        // Both sides are compared in bare form, so "uuid:ABC_MR" and "ABC" match.
        val targetDevice = bareUdn(udn)
        val group = sonosTopologyInternal.value.firstOrNull { g ->
            g.members.any { bareUdn(it.udn) == targetDevice }
        } ?: return null
        // A group with a null coordinator yields null even when the member is known.
        val coordinatorUdn = group.coordinatorUdn ?: return null
        // Null when the coordinator is in the topology but not yet among the discovered routes.
        return routesInternal.value.firstOrNull { bareUdn(it.id) == bareUdn(coordinatorUdn) }
    }

    /** Bare UDNs of every Sonos group member that isn't its group's coordinator. */
    fun nonCoordinatorMemberUdns(): Set<String> =
        sonosTopologyInternal.value.flatMap { group ->
            val coordinatorBare = bareUdn(group.coordinatorUdn)
            group.members.map { bareUdn(it.udn) }.filter { it != coordinatorBare }
        }.toSet()

    private fun fetchRoute(location: String): UpnpRoute? {
        // A LOCATION that isn't a valid http/https URL is dropped without a fetch.
        val url = location.toHttpUrlOrNull() ?: return null
        val xml = fetchBody(url) ?: return null
        // A description that fails to parse drops the discovery; the route list is unchanged.
        val description = DeviceDescription.parse(xml, url) ?: return null
        val displayName = displayName(description.friendlyName, description.manufacturer)
        return UpnpRoute(
            id = description.udn,
            name = displayName,
            manufacturer = description.manufacturer,
            modelName = description.modelName,
            avTransportControlUrl = description.avTransportControlUrl,
            renderingControlUrl = description.renderingControlUrl,
            zoneGroupTopologyControlUrl = description.zoneGroupTopologyControlUrl,
        )
    }

    /**
     * Display label for a UPnP device. For Sonos devices only the text before the
     * first " - " is kept; other manufacturers' friendly names pass through. A blank
     * result becomes "Network speaker".
     */
    private fun displayName(friendlyName: String, manufacturer: String): String {
        val trimmed = friendlyName.trim()
        // Checked first so a blank name never reaches the Sonos and suffix handling.
        if (trimmed.isBlank()) return "Network speaker"
        val withoutModel = if (manufacturer.contains("Sonos", ignoreCase = true)) {
            // The fallback argument keeps the whole name when there is no " - ", e.g. "Kitchen -
            // Speaker" becomes "Kitchen", while "Kitchen" stays as is.
            trimmed.substringBefore(" - ", trimmed)
        } else trimmed
        // Strip a trailing " (a.b.c.d)" address suffix.
        return withoutModel.replace(IP_SUFFIX_REGEX, "").trim().ifBlank { "Network speaker" }
    }

    private fun fetchBody(url: HttpUrl): String? =
        @Suppress("TooGenericExceptionCaught") // any failure means the device is unreachable
        runCatching { okHttp.newCall(Request.Builder().url(url).build()).execute().use { it.body?.string() } }
            .getOrNull()?.takeIf { it.isNotEmpty() }

    private companion object {
        /** Connect timeout for device-control traffic; see [controlHttp]. */
        const val CONTROL_CONNECT_TIMEOUT_SECONDS = 2L

        /**
         * Wait window between the active scan requested by [upgradeDiscovery] and the
         * [pruneRoutesNotSeenSince] sweep that evicts routes that didn't respond.
         */
        const val ACTIVE_SCAN_PRUNE_DELAY_MS = 4_000L

        // Trailing " (a.b.c.d)" suffix some devices put in their <friendlyName>.
        val IP_SUFFIX_REGEX = Regex("""\s*\(\d+\.\d+\.\d+\.\d+\)$""")
    }
}

/** Strip the `uuid:` prefix and the `_MR` / `_MS` suffixes from a UPnP UDN. */
fun bareUdn(udn: String): String =
    udn.removePrefix("uuid:")
        .removeSuffix("_MR")
        .removeSuffix("_MS")
