package com.bravefen.minstrel.player.output.upnp

import android.content.Context
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Minimal SSDP (Simple Service Discovery Protocol) client.
 *
 * Two ways it works:
 *
 * 1. **Listen** — joins the SSDP multicast group (239.255.255.250) on a socket
 *    bound to an ephemeral local port and emits the location from every packet
 *    received there.
 * 2. **Active scan** — sends an M-SEARCH request to 239.255.255.250:1900; the
 *    renderers' replies arrive on the listening socket.
 *
 * Both run through [MulticastSocket]. [searchAddress] and [searchPort] redirect both: a unicast
 * address (e.g. 127.0.0.1 and a renderer's port on this machine) is searched directly and no
 * group is joined.
 *
 * The discoveries flow emits the **LOCATION** URL from each response — that's the
 * URL of the device description XML.
 */
class SsdpDiscovery(private val context: Context) {

    /**
     * With replay 0, late collectors miss earlier locations. When the 32-slot buffer is full,
     * tryEmit drops the location. Repeated replies emit the same URL again.
     */
    private val discoveriesInternal = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = DISCOVERY_BUFFER_CAPACITY,
    )
    val discoveries: SharedFlow<String> = discoveriesInternal.asSharedFlow()

    private var listenJob: Job? = null
    private var socket: MulticastSocket? = null
    private var multicastLock: WifiManager.MulticastLock? = null

    /** Begins listening on the SSDP multicast group. Idempotent. */
    fun start(scope: CoroutineScope) {
        // A second call returns here while a listen job exists; stop() clears it so start() can
        // run again.
        if (listenJob != null) return
        val wifi = ContextCompat.getSystemService(context, WifiManager::class.java) ?: return
        // Hold a multicast lock so Wi-Fi delivers multicast packets to the socket.
        multicastLock = wifi.createMulticastLock(MULTICAST_LOCK_TAG).apply {
            // Not reference counted, so the single release() in stop() frees the lock however
            // often acquire() ran.
            setReferenceCounted(false)
            acquire()
        }
        val sock = MulticastSocket(ANY_LOCAL_PORT)
        try {
            val group = InetAddress.getByName(searchAddress)
            if (group.isMulticastAddress) sock.joinGroup(group)
        } catch (e: Exception) {
            sock.close()
            throw e
        }
        socket = sock
        listenJob = scope.launch(Dispatchers.IO) {
            val buf = ByteArray(SOCKET_READ_BUFFER_BYTES)
            val packet = DatagramPacket(buf, buf.size)
            while (isActive) {
                // receive() blocks and ignores cancellation; closing the socket in stop() makes it
                // throw so the loop re-checks isActive. Failures are swallowed.
                val outcome = runCatching { sock.receive(packet) }
                if (outcome.isSuccess) {
                    parseLocation(
                        String(packet.data, 0, packet.length, StandardCharsets.UTF_8),
                    )?.let { discoveriesInternal.tryEmit(it) }
                }
            }
        }
    }

    fun stop() {
        listenJob?.cancel()
        listenJob = null
        runCatching { socket?.close() }
        socket = null
        runCatching { multicastLock?.release() }
        multicastLock = null
    }

    /**
     * Sends an M-SEARCH multicast request. Renderers answer with a unicast
     * `LOCATION:` reply, which the listen job above picks up and re-emits via
     * [discoveries].
     */
    suspend fun requestActiveScan(): Unit = withContext(Dispatchers.IO) {
        // Does nothing before start() or after stop(), because no socket exists then.
        val sock = socket ?: return@withContext
        val payload = buildMSearchPayload().toByteArray(StandardCharsets.UTF_8)
        val packet = DatagramPacket(
            payload,
            payload.size,
            InetAddress.getByName(searchAddress),
            searchPort,
        )
        runCatching { sock.send(packet) }
    }

    private fun buildMSearchPayload(): String = buildString {
        append("M-SEARCH * HTTP/1.1\r\n")
        append("HOST: $searchAddress:$searchPort\r\n")
        append("MAN: \"ssdp:discover\"\r\n")
        append("MX: $MSEARCH_MX_SECONDS\r\n")
        append("ST: $MEDIA_RENDERER_TARGET\r\n")
        // The empty line ends the request headers.
        append("\r\n")
    }

    private fun parseLocation(raw: String): String? =
        raw.lineSequence()
            .map { it.trim() }
            .firstOrNull { it.startsWith(LOCATION_HEADER, ignoreCase = true) }
            ?.substring(LOCATION_HEADER.length)
            ?.trim()

    companion object {
        /** Where M-SEARCH goes; the SSDP multicast group unless pointed elsewhere. */
        @Volatile var searchAddress: String = SSDP_MULTICAST_ADDR
        @Volatile var searchPort: Int = SSDP_PORT

        const val SSDP_MULTICAST_ADDR = "239.255.255.250"
        const val SSDP_PORT = 1900
        const val MSEARCH_MX_SECONDS = 2
        const val MEDIA_RENDERER_TARGET = "urn:schemas-upnp-org:device:MediaRenderer:1"
        const val LOCATION_HEADER = "LOCATION:"
        // Longer packets are truncated, so headers past 4096 bytes are lost.
        const val SOCKET_READ_BUFFER_BYTES = 4096
        const val DISCOVERY_BUFFER_CAPACITY = 32
        // Bind to an OS-assigned ephemeral port.
        const val ANY_LOCAL_PORT = 0
        const val MULTICAST_LOCK_TAG = "minstrel.upnp.ssdp"
    }
}
