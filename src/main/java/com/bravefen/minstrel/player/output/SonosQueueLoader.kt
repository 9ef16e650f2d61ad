package com.bravefen.minstrel.player.output

import com.bravefen.minstrel.di.ApplicationScope
import com.bravefen.minstrel.models.TrackRef
import com.bravefen.minstrel.player.RemotePlayerState
import com.bravefen.minstrel.player.StreamTokenProvider
import com.bravefen.minstrel.player.output.upnp.AVTransportClient
import com.bravefen.minstrel.player.output.upnp.SoapFaultException
import com.bravefen.minstrel.player.output.upnp.bareUdn
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Loads a queue onto the active Sonos device's built-in queue and
 * resolves a queue replacement to an incremental resync when
 * possible.
 *
 * Two entry points:
 *  - [load] — full-queue replacement. Loads the tracks up to and
 *    including the current one immediately (fast first-play) and
 *    backgrounds the rest of the queue so the caller can return
 *    without waiting for every AddURIToQueue round-trip.
 *  - [tryIncrementalResync] — mid-playback mutations of the queue.
 *    Removes + appends only the delta; leaves playback uninterrupted.
 *    Returns true if the diff was handled (or queue was already in
 *    sync); false if the caller should fall back to [load].
 *
 * Background extension is coroutine-driven and cooperatively bounded:
 *  - **Route-change cancel**: each iteration checks `activeUpnpHolder.active`
 *    matches the target route; if the user picks a different device,
 *    the loader stops adding to the now-dead route.
 *  - **Failure cap**: [EXTEND_ABORT_AFTER_FAILURES] consecutive
 *    `AddURIToQueue` failures stop the loop.
 *  - **Throttle**: [EXTEND_THROTTLE_MS] between adds to avoid flooding
 *    the renderer's SOAP pipeline.
 */
@Singleton
class SonosQueueLoader @Inject constructor(
    @ApplicationScope private val scope: CoroutineScope,
    private val streamTokens: StreamTokenProvider,
    private val activeUpnpHolder: ActiveUpnpHolder,
    private val remoteState: RemotePlayerState,
) {

    /**
     * Load [queue] starting at [currentIndex] onto the Sonos zone's built-in
     * queue via the UPnP `AVTransport` service. Sequence:
     *
     *   1. `RemoveAllTracksFromQueue` — wipe stale state.
     *   2. `AddURIToQueue` for every track up to and including the
     *      current one, then set transport URI to
     *      `x-rincon-queue:<bare-udn>#0`, seek to `currentIndex + 1`,
     *      and `Play`. Playback does not wait for the rest of the queue.
     *   3. Background-launch [extendQueueOnSonos] to append the
     *      remaining tracks asynchronously so [load] returns
     *      promptly, followed by [verifyQueueLength].
     */
    suspend fun load(
        transport: AVTransportClient,
        route: OutputRoute,
        queue: List<TrackRef>,
        currentIndex: Int,
    ) {
        Timber.w("UPnP select: clear queue on %s", route.name)
        transport.removeAllTracksFromQueue()

        // Add the tracks up to and including the current one first so
        // playback starts immediately. The tracks after the current one
        // are appended in the background.
        val initialEnd = (currentIndex + 1).coerceAtMost(queue.size)
        // initialEnd is capped at queue.size so subList stays in bounds. For example, with 10
        // tracks and currentIndex 3, positions 1..4 are added now and the remaining 6 go to
        // positions 5..10 later.
        val initial = queue.subList(0, initialEnd)
        Timber.w("UPnP select: add %d initial tracks (currentIndex=%d, totalQueue=%d)",
            initial.size, currentIndex, queue.size)
        initial.forEachIndexed { i, t ->
            val media = streamTokens.mint(t.id)
            // AddURIToQueue positions are 1-based, so list index i goes to position i+1.
            transport.addURIToQueue(media.url, media.mime, media.title, i + 1)
        }

        // The transport URI points at the device's own queue. The zone has to be switched to it
        // before Seek and Play act on the tracks just added.
        val trackUri = "x-rincon-queue:${bareUdn(route.id)}#0"
        Timber.w("UPnP select: SetAVTransportURI %s", trackUri)
        transport.setAVTransportURI(trackUri, "")

        // Tracks in `initial` are positioned at 1..initial.size on
        // Sonos; the current track is the last one in `initial`.
        Timber.w("UPnP select: Seek to track %d", currentIndex + 1)
        // The Seek target is a 1-based track number, and it matches the last position filled in
        // the initial batch.
        transport.seekToTrack(currentIndex + 1)
        Timber.w("UPnP select: Play")
        transport.play()
        Timber.w("UPnP select: initial done; backgrounding remainder")

        // Background-append the rest. The Sonos queue now contains
        // [0..currentIndex] at positions 1..initialEnd; the remaining
        // tracks go after them. Background adds are sequential and
        // throttled by [EXTEND_THROTTLE_MS].
        val remaining = queue.drop(initialEnd)
        // The remainder runs in the injected scope, so load returns right after Play. Any failure
        // here never reaches load's caller.
        scope.launch {
            // The verify pass runs even when nothing remained to add, so a short initial batch is
            // still repaired.
            if (remaining.isNotEmpty()) {
                extendQueueOnSonos(transport, route, remaining, initialEnd)
            }
            // Always run a verify pass afterwards so a renderer that
            // ended up holding fewer tracks than expected gets the
            // missing ones appended.
            verifyQueueLength(transport, route, queue)
        }
    }

    /**
     * Append [tracks] to the Sonos queue after position [startPosition].
     * Sequential `AddURIToQueue` calls with a per-iteration throttle.
     *
     * Bounded with [EXTEND_ABORT_AFTER_FAILURES]: that many consecutive
     * `AddURIToQueue` failures abort the loop.
     */
    private suspend fun extendQueueOnSonos(
        transport: AVTransportClient,
        route: OutputRoute,
        tracks: List<TrackRef>,
        startPosition: Int,
    ) {
        Timber.w("UPnP extend: appending %d tracks starting at position %d",
            tracks.size, startPosition + 1)
        val added = appendTracksToQueue(transport, route, tracks, startPosition)
        Timber.w("UPnP extend: done (%d / %d appended)", added, tracks.size)
    }

    /**
     * Verify pass: query Sonos's `GetMediaInfo` for the queue's
     * reported length (`NrTracks`) and, if it's short, repair by
     * appending the missing tracks. Loops up to [VERIFY_ROUNDS] times.
     *
     * If the renderer cannot be probed or reports no usable length,
     * this is a no-op.
     */
    private suspend fun verifyQueueLength(
        transport: AVTransportClient,
        route: OutputRoute,
        fullQueue: List<TrackRef>,
    ) {
        // Each return inside repeat ends the whole verify pass. The closing "gave up" log is
        // reached only when every round appended and the queue still came up short.
        repeat(VERIFY_ROUNDS) { round ->
            // Bail out early if the route has switched under us.
            if (routeChanged(route)) return

            val reportedSize = try {
                transport.getMediaInfo().nrTracks
            } catch (e: Throwable) {
                Timber.w(e, "UPnP verify: GetMediaInfo failed on %s", route.name)
                return
            }
            // A zero or negative NrTracks is treated as an unknown length, not as an empty queue,
            // so nothing is re-appended.
            if (reportedSize <= 0) {
                Timber.w("UPnP verify: no usable NrTracks from %s; skipping", route.name)
                return
            }
            if (reportedSize >= fullQueue.size) {
                Timber.w("UPnP verify: renderer holds %d tracks, queue intact",
                    reportedSize)
                return
            }

            // The renderer holds the first [reportedSize] tracks; the
            // rest of fullQueue is missing at the tail.
            val missing = fullQueue.drop(reportedSize)
            Timber.w(
                "UPnP verify: %s holds %d of %d tracks; appending %d missing (round %d)",
                route.name, reportedSize, fullQueue.size, missing.size, round + 1,
            )
            // appendTracksToQueue anchors at the reported length, so
            // the appended tracks land in the right slots. The next
            // round (if any) re-queries and repairs again.
            appendTracksToQueue(transport, route, missing, reportedSize)
        }
        Timber.w("UPnP verify: gave up repairing queue length on %s", route.name)
    }

    // The route stays current while it is the pending target too: load's caller makes it active
    // only after load returns, and the background append may start before that.
    private fun routeChanged(route: OutputRoute) =
        activeUpnpHolder.active.value?.routeId != route.id && activeUpnpHolder.target.value != route.id

    private suspend fun appendTracksToQueue(
        transport: AVTransportClient,
        route: OutputRoute,
        tracks: List<TrackRef>,
        startPosition: Int,
    ): Int {
        var consecutiveFailures = 0
        var appended = 0
        tracks.forEachIndexed { i, track ->
            if (routeChanged(route)) {
                Timber.w("UPnP extend: cancelled at offset %d (route changed)", i)
                return appended
            }
            try {
                val media = streamTokens.mint(track.id)
                // Positions are 1-based and continue after startPosition. For example,
                // startPosition 4 puts offset 0 at position 5.
                transport.addURIToQueue(media.url, media.mime, media.title,
                    startPosition + i + 1)
            } catch (e: Throwable) {
                consecutiveFailures++
                val msg = if (e is SoapFaultException) {
                    "code=${e.code} desc=${e.description}"
                } else e.message
                Timber.w(e, "UPnP extend: append failed at offset %d -- %s", i, msg)
                if (consecutiveFailures >= EXTEND_ABORT_AFTER_FAILURES) {
                    Timber.w("UPnP extend: aborting after %d consecutive failures",
                        consecutiveFailures)
                    return appended
                }
                // A failed track is skipped rather than retried, and the loop moves to the next
                // offset. Any missing tail is left for verifyQueueLength to re-append.
                return@forEachIndexed
            }
            // A success resets the failure count, so only an unbroken run of
            // EXTEND_ABORT_AFTER_FAILURES failures stops the loop.
            appended++
            consecutiveFailures = 0
            // The throttle runs only after a successful add. Failures move straight on to the next
            // track.
            delay(EXTEND_THROTTLE_MS)
        }
        return appended
    }

    /**
     * Try to apply a mid-playback queue mutation as an incremental
     * Sonos resync rather than a full rebuild. Computes the longest
     * common prefix and suffix between [oldIds] and [newQueue]; the
     * part between them is what changed.
     *
     * Positions `[0, prefixLen)` are unchanged: new tracks land at
     * queue positions `prefixLen+1..`, and removed ones are taken from
     * the range starting at `prefixLen+1`. As long as the current
     * track lies inside the preserved prefix, none of those operations
     * touch it and playback continues without interruption.
     *
     * Returns false if the current track is outside the preserved
     * prefix; the caller should fall back to [load].
     */
    suspend fun tryIncrementalResync(
        transport: AVTransportClient,
        oldIds: List<String>,
        newQueue: List<TrackRef>,
    ): Boolean {
        val newIds = newQueue.map { it.id }
        // Identical id lists need no SOAP calls and count as already in sync.
        if (oldIds == newIds) return true

        val prefixLen = commonPrefixLength(oldIds, newIds)
        // The suffix is measured only on what follows the prefix, so the two never overlap. For
        // example, old [a,b,c] and new [a,c] give prefix 1, suffix 1, oldMid 1 and newMid 0.
        val suffixLen = commonSuffixLength(
            oldIds.subList(prefixLen, oldIds.size),
            newIds.subList(prefixLen, newIds.size),
        )
        val oldMid = oldIds.size - prefixLen - suffixLen
        val newMid = newIds.size - prefixLen - suffixLen
        // Sonos track numbers are 1-based, so a trackNumber of 0 gives -1, which never falls in
        // the prefix range and forces a full rebuild.
        val currentIdx = remoteState.trackNumber - 1

        // The current track must lie strictly before prefixLen. The removed and inserted ranges
        // start at Sonos position prefixLen+1, so they can never shift or remove the playing
        // entry.
        val prefixPreserved = currentIdx in 0 until prefixLen
        if (prefixPreserved) {
            // Errors thrown by the remove or add calls propagate to the caller of
            // tryIncrementalResync.
            applyQueueDiff(transport, newQueue, prefixLen, oldMid, newMid)
            return true
        }
        Timber.w(
            "Sonos incremental: current track %d not in preserved prefix [0,%d); full rebuild",
            currentIdx, prefixLen,
        )
        return false
    }

    /**
     * Apply a prefix-preserving queue mutation as Sonos UPnP ops.
     * Order: contiguous `RemoveTrackRangeFromQueue` first (so queue
     * positions stay predictable through the appends), then sequential
     * `AddURIToQueue` with throttle.
     */
    private suspend fun applyQueueDiff(
        transport: AVTransportClient,
        newQueue: List<TrackRef>,
        prefixLen: Int,
        oldMid: Int,
        newMid: Int,
    ) {
        if (oldMid > 0) {
            Timber.w("Sonos incremental: RemoveTrackRangeFromQueue start=%d count=%d",
                prefixLen + 1, oldMid)
            // Removal runs before the adds. After it, the suffix starts at prefixLen+1, so each
            // add at prefixLen+k+1 inserts ahead of it in new-queue order. In the example above,
            // this removes 1 track at position 2.
            transport.removeTrackRangeFromQueue(prefixLen + 1, oldMid)
        }
        if (newMid == 0) return

        Timber.w("Sonos incremental: AddURIToQueue x%d starting at position %d",
            newMid, prefixLen + 1)
        // newQueue indices prefixLen until prefixLen+newMid are exactly the changed middle of the
        // new list.
        repeat(newMid) { k ->
            val track = newQueue[prefixLen + k]
            val media = streamTokens.mint(track.id)
            transport.addURIToQueue(
                media.url,
                media.mime,
                media.title,
                prefixLen + k + 1,
            )
            if (k > 0) {
                delay(EXTEND_THROTTLE_MS)
            }
        }
    }

    private fun commonPrefixLength(a: List<String>, b: List<String>): Int {
        val n = minOf(a.size, b.size)
        var i = 0
        while (i < n && a[i] == b[i]) i++
        return i
    }

    private fun commonSuffixLength(a: List<String>, b: List<String>): Int {
        val n = minOf(a.size, b.size)
        var i = 0
        // The scan is bounded by the shorter list and compares elements from the end backwards.
        while (i < n && a[a.size - 1 - i] == b[b.size - 1 - i]) i++
        return i
    }

    private companion object {
        // Sleep between AddURIToQueue calls when extending in the
        // background, to avoid hammering the renderer's SOAP pipeline.
        const val EXTEND_THROTTLE_MS = 50L

        // Consecutive append failures after which the background
        // extension gives up.
        const val EXTEND_ABORT_AFTER_FAILURES = 3

        // Maximum verify-and-repair rounds after a background extension.
        const val VERIFY_ROUNDS = 2
    }
}
