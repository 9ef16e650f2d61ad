package com.bravefen.minstrel.player

import androidx.media3.datasource.DataSource
import com.bravefen.minstrel.connectivity.NetworkStatusController

/**
 * Wraps another [DataSource.Factory] so each [DataSource] it produces is an
 * [OfflineGatedDataSource]. See [OfflineGatedDataSource] for what gets gated.
 */
internal class OfflineGatedDataSourceFactory(
    private val upstream: DataSource.Factory,
    private val health: NetworkStatusController,
) : DataSource.Factory {
    /**
     * Each source wraps a fresh upstream source, but all of them report to the one shared health
     * controller.
     */
    override fun createDataSource(): DataSource =
        OfflineGatedDataSource(upstream.createDataSource(), health)
}
