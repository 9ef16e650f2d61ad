/*
 * Drives a UPnP AVTransport service at one control URL through the injected SOAP client, always
 * addressing instance 0 and keeping no state beyond its constructor values. Each action method
 * builds a map of string arguments and hands it to soap.call. The query methods read fields from
 * the returned map, and any field that is missing or unparseable becomes 0, an empty string or
 * UNKNOWN. The URI-setting and queueing calls share buildDidlLite for their metadata. Seek
 * positions go out as H:MM:SS via formatHhMmSs, and reported times come back through parseHhMmSs.
 */
package com.bravefen.minstrel.player.output.upnp

import okhttp3.HttpUrl

/**
 * Client for `urn:schemas-upnp-org:service:AVTransport:1`.
 *
 * Speaks the operations needed to drive a UPnP MediaRenderer through a session: set the URI
 * to play, manage the renderer's queue, play / pause / stop, and seek.
 */
class AVTransportClient(
    private val soap: SoapClient,
    private val controlUrl: HttpUrl,
) {
    /** SetAVTransportURI; the DIDL-Lite metadata defaults to empty. */
    suspend fun setAVTransportURI(uri: String, metadata: String = "") {
        // Metadata is sent exactly as given, so a caller that wants the renderer to show a title
        // must pass DIDL-Lite itself, as setAVTransportURIWithMetadata does.
        soap.call(
            controlUrl, SERVICE_TYPE, "SetAVTransportURI",
            args = mapOf(
                "InstanceID" to "0",
                "CurrentURI" to uri,
                "CurrentURIMetaData" to metadata,
            ),
        )
    }

    /**
     * Sets AVTransportURI with a minimal DIDL-Lite body built from `mime` + `title`.
     * A blank title falls back to "Minstrel".
     */
    suspend fun setAVTransportURIWithMetadata(uri: String, mime: String, title: String) {
        // The DIDL is built from the same uri, so its res element matches CurrentURI.
        val didl = buildDidlLite(uri, mime, title)
        setAVTransportURI(uri, didl)
    }

    /** RemoveAllTracksFromQueue. */
    suspend fun removeAllTracksFromQueue() {
        soap.call(
            controlUrl, SERVICE_TYPE, "RemoveAllTracksFromQueue",
            args = mapOf("InstanceID" to "0"),
        )
    }

    /** RemoveTrackRangeFromQueue. */
    suspend fun removeTrackRangeFromQueue(startingIndex: Int, numberOfTracks: Int) {
        // UpdateID is sent as a fixed 0 and is not read from the renderer first.
        soap.call(
            controlUrl, SERVICE_TYPE, "RemoveTrackRangeFromQueue",
            args = mapOf(
                "InstanceID" to "0",
                "UpdateID" to "0",
                "StartingIndex" to startingIndex.toString(),
                "NumberOfTracks" to numberOfTracks.toString(),
            ),
        )
    }

    /** AddURIToQueue — adds one URI with DIDL-Lite metadata to the renderer's queue. */
    suspend fun addURIToQueue(uri: String, mime: String, title: String, enqueuedURIPosition: Int = 0) {
        val didl = buildDidlLite(uri, mime, title)
        // The position goes into DesiredFirstTrackNumberEnqueued with a default of 0, and
        // EnqueueAsNext is always "0".
        soap.call(
            controlUrl, SERVICE_TYPE, "AddURIToQueue",
            args = mapOf(
                "InstanceID" to "0",
                "EnqueuedURI" to uri,
                "EnqueuedURIMetaData" to didl,
                "DesiredFirstTrackNumberEnqueued" to enqueuedURIPosition.toString(),
                "EnqueueAsNext" to "0",
            ),
        )
    }

    suspend fun next() {
        soap.call(
            controlUrl, SERVICE_TYPE, "Next",
            args = mapOf("InstanceID" to "0"),
        )
    }

    suspend fun previous() {
        soap.call(
            controlUrl, SERVICE_TYPE, "Previous",
            args = mapOf("InstanceID" to "0"),
        )
    }

    /** Seek to a specific track number in the current queue. */
    suspend fun seekToTrack(trackNumber: Int) {
        // Unlike seek(), this uses Unit TRACK_NR, so Target is a plain decimal track number rather
        // than a time.
        soap.call(
            controlUrl, SERVICE_TYPE, "Seek",
            args = mapOf(
                "InstanceID" to "0",
                "Unit" to "TRACK_NR",
                "Target" to trackNumber.toString(),
            ),
        )
    }

    suspend fun play() {
        // Speed is always "1"; no other playback rate is offered.
        soap.call(
            controlUrl, SERVICE_TYPE, "Play",
            args = mapOf("InstanceID" to "0", "Speed" to "1"),
        )
    }

    suspend fun pause() {
        soap.call(
            controlUrl, SERVICE_TYPE, "Pause",
            args = mapOf("InstanceID" to "0"),
        )
    }

    suspend fun stop() {
        soap.call(
            controlUrl, SERVICE_TYPE, "Stop",
            args = mapOf("InstanceID" to "0"),
        )
    }

    suspend fun seek(positionMs: Long) {
        // The position is truncated to whole seconds; for example, 3723500 ms becomes Target
        // "1:02:03".
        soap.call(
            controlUrl, SERVICE_TYPE, "Seek",
            args = mapOf(
                "InstanceID" to "0",
                "Unit" to "REL_TIME",
                "Target" to formatHhMmSs(positionMs),
            ),
        )
    }

    /**
     * GetPositionInfo. Returns the renderer's reported track number, track URI and
     * intra-track position and duration in milliseconds.
     */
    suspend fun getPositionInfo(): PositionInfo {
        val r = soap.call(
            controlUrl, SERVICE_TYPE, "GetPositionInfo",
            args = mapOf("InstanceID" to "0"),
        )
        // A missing or non-numeric Track becomes 0, and a time that parseHhMmSs rejects becomes 0
        // ms, so callers cannot tell "unknown" from "zero".
        return PositionInfo(
            track = r["Track"]?.toIntOrNull() ?: 0,
            trackUri = r["TrackURI"].orEmpty(),
            relTimeMs = parseHhMmSs(r["RelTime"].orEmpty()),
            trackDurationMs = parseHhMmSs(r["TrackDuration"].orEmpty()),
        )
    }

    /**
     * GetMediaInfo (currently-loaded media + queue size).
     */
    suspend fun getMediaInfo(): MediaInfo {
        val r = soap.call(
            controlUrl, SERVICE_TYPE, "GetMediaInfo",
            args = mapOf("InstanceID" to "0"),
        )
        // A missing or non-numeric NrTracks becomes 0, and a missing CurrentURI becomes an empty
        // string.
        return MediaInfo(
            nrTracks = r["NrTracks"]?.toIntOrNull() ?: 0,
            currentUri = r["CurrentURI"].orEmpty(),
        )
    }

    /**
     * GetTransportInfo (transport state + whether the status is not ERROR_OCCURRED).
     */
    suspend fun getTransportInfo(): TransportInfo {
        val r = soap.call(
            controlUrl, SERVICE_TYPE, "GetTransportInfo",
            args = mapOf("InstanceID" to "0"),
        )
        // The protocol value PAUSED_PLAYBACK maps to PAUSED. Any other value, or a missing field,
        // gives UNKNOWN.
        val state = when (r["CurrentTransportState"]) {
            "PLAYING" -> TransportState.PLAYING
            "PAUSED_PLAYBACK" -> TransportState.PAUSED
            "TRANSITIONING" -> TransportState.TRANSITIONING
            "STOPPED" -> TransportState.STOPPED
            else -> TransportState.UNKNOWN
        }
        // A missing status compares as null, which is not equal to ERROR_OCCURRED, so it counts as
        // okay.
        val okay = r["CurrentTransportStatus"] != "ERROR_OCCURRED"
        return TransportInfo(state, okay)
    }

    /** Minimal DIDL-Lite for a single audio item. */
    private fun buildDidlLite(uri: String, mimeType: String, title: String): String {
        // ifBlank also replaces a whitespace-only title with the fixed default.
        val safeTitle = title.ifBlank { "Minstrel" }
        // The resource is wrapped as `<res protocolInfo="http-get:*:MIME:*">`; the item uses
        // `-1` for both `id` and `parentID`.
        return buildString {
            append("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\"")
            append(" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"")
            append(" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"")
            append(" xmlns:r=\"urn:schemas-rinconnetworks-com:metadata-1-0/\">")
            append("<item id=\"-1\" parentID=\"-1\" restricted=\"true\">")
            // The title, MIME type and URI are each XML-escaped so that characters such as & or <
            // in a URL do not break the document.
            append("<dc:title>").append(xmlEscape(safeTitle)).append("</dc:title>")
            append("<upnp:class>object.item.audioItem.musicTrack</upnp:class>")
            append("<res protocolInfo=\"http-get:*:").append(xmlEscape(mimeType)).append(":*\">")
            append(xmlEscape(uri))
            append("</res>")
            append("<desc id=\"cdudn\" nameSpace=\"urn:schemas-rinconnetworks-com:metadata-1-0/\">")
            append("RINCON_AssociatedZPUDN")
            append("</desc>")
            append("</item>")
            append("</DIDL-Lite>")
        }
    }

    private fun formatHhMmSs(positionMs: Long): String {
        // Negative positions clamp to 0, and integer division drops the milliseconds.
        val totalSeconds = (positionMs / 1000L).coerceAtLeast(0)
        val h = totalSeconds / SECONDS_PER_HOUR
        val m = (totalSeconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE
        val s = totalSeconds % SECONDS_PER_MINUTE
        // Hours are neither padded nor capped; for example, 360000000 ms gives "100:00:00".
        return "%d:%02d:%02d".format(h, m, s)
    }

    private fun parseHhMmSs(raw: String): Long {
        // mapNotNull drops any piece that is not a whole number. A fractional value such as
        // "0:03:25.5" therefore leaves only two parts, and the result is 0.
        val parts = raw.split(':').mapNotNull { it.trim().toLongOrNull() }
        // Any shape other than exactly three numeric fields, including an empty string, yields 0.
        if (parts.size != EXPECTED_HMS_PARTS) return 0L
        val (h, m, s) = parts
        // For example, "0:03:25" gives (0*3600 + 3*60 + 25) * 1000 = 205000 ms.
        return ((h * SECONDS_PER_HOUR + m * SECONDS_PER_MINUTE + s) * MILLIS_PER_SECOND)
    }

    private companion object {
        /**
         * Every call in this class sends this service type alongside its action name.
         */
        const val SERVICE_TYPE = "urn:schemas-upnp-org:service:AVTransport:1"
        const val SECONDS_PER_HOUR = 3600L
        const val SECONDS_PER_MINUTE = 60L
        const val MILLIS_PER_SECOND = 1000L
        const val EXPECTED_HMS_PARTS = 3
    }
}
