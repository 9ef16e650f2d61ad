package com.bravefen.minstrel.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Emits whether the device currently has an Internet-capable network, based on
 * platform [ConnectivityManager] callbacks only. No server reachability is
 * interpreted here.
 */
@Singleton
class ConnectivityObserver @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val cm: ConnectivityManager =
        context.getSystemService(ConnectivityManager::class.java)!!

    /**
     * False when there is no active network or its capabilities cannot be read.
     */
    private fun hasActiveNetwork(): Boolean {
        val active = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(active) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * `true` while an Internet-capable network is active, `false` while none is.
     * Recomputed on every network event, plus once up front so the initial state
     * is emitted without waiting for the next callback.
     */
    val online: Flow<Boolean> = callbackFlow {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // Each collector of `online` registers its own callback, which is removed again when that
        // collection ends.
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { trySend(hasActiveNetwork()) }
            override fun onLost(network: Network) { trySend(hasActiveNetwork()) }
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                // Unlike the other callbacks, this uses the capabilities passed in for this
                // network instead of re-querying the active network.
                trySend(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
            }
        }
        cm.registerNetworkCallback(request, callback)
        // Sent after registering, so a change arriving between the two calls still produces a
        // callback. `distinctUntilChanged` drops a repeat of this value.
        trySend(hasActiveNetwork())
        awaitClose { cm.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
