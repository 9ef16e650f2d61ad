package com.bravefen.minstrel.player

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.ServerHealth
import java.io.IOException

/**
 * A [DataSource] decorator that fails fast with [OfflineException] when the device is
 * offline or the server is known unreachable, and reports the outcome of each [open]
 * to the [NetworkStatusController].
 */
internal class OfflineGatedDataSource(
    private val delegate: DataSource,
    private val health: NetworkStatusController,
) : DataSource by delegate {

    /**
     * The gate runs before the delegate opens, so an offline or server-down state fails without a
     * network attempt. Only IOException reports a failure and is rethrown unchanged.
     */
    override fun open(dataSpec: DataSpec): Long {
        gateOnHealth()
        return try {
            val bytes = delegate.open(dataSpec)
            health.reportSuccess()
            bytes
        } catch (e: IOException) {
            health.reportFailure()
            throw e
        }
    }

    private fun gateOnHealth() {
        when (health.state.value) {
            ServerHealth.Offline ->
                throw OfflineException("Track not in the on-device cache and the device is offline.")
            ServerHealth.ServerDown ->
                throw OfflineException("Track not in the on-device cache and the Minstrel server is unreachable.")
            // Unstable and Healthy both let the open proceed, and its result is reported back.
            ServerHealth.Unstable, ServerHealth.Healthy -> Unit
        }
    }
}
