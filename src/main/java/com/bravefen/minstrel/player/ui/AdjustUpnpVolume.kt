package com.bravefen.minstrel.player.ui

import com.bravefen.minstrel.player.output.upnp.RenderingControlClient

/**
 * Adjusts the volume of a UPnP output by [delta] directly on the remote device.
 * The base is the last value set through [cache], so a rapid burst composes;
 * without one the device is queried, falling back to 0. The result is clamped
 * to 0..100, and failures of the remote calls are ignored.
 */
internal suspend fun adjustUpnpVolume(cache: VolumeCache, delta: Int, client: RenderingControlClient) {
    val base = cache.value ?: runCatching { client.getVolume() }.getOrNull() ?: 0
    // For example, base 98 with delta +5 gives 100, and base 3 with delta -5 gives 0.
    val target = (base + delta).coerceIn(0, 100)
    // Cached before the remote call, so a failed set still moves the base for the next press.
    cache.value = target
    runCatching { client.setVolume(target) }
}
