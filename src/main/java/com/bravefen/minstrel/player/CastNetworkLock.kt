package com.bravefen.minstrel.player

import android.content.Context
import android.net.wifi.WifiManager
import android.os.PowerManager

/**
 * Keeps Wi-Fi and the CPU awake while a UPnP renderer plays, so the poll loop and the renderer's
 * stream fetches go on with the screen off. Not reference counted: one release undoes any number
 * of acquires.
 */
class CastNetworkLock(context: Context) {
    private val wifiLock = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        .createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, TAG)
        .apply { setReferenceCounted(false) }
    private val wakeLock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG)
        .apply { setReferenceCounted(false) }

    fun acquire() {
        wifiLock.acquire()
        wakeLock.acquire()
    }

    fun release() {
        if (wifiLock.isHeld) wifiLock.release()
        if (wakeLock.isHeld) wakeLock.release()
    }

    private companion object {
        const val TAG = "minstrel:cast"
    }
}
