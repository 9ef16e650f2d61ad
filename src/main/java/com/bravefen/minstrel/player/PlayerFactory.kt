package com.bravefen.minstrel.player

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.BitmapLoader
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSourceBitmapLoader
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.session.CacheBitmapLoader
import com.bravefen.minstrel.cache.audiocache.CacheConfig
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.player.output.ActiveUpnpHolder
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import okhttp3.OkHttpClient
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

// Process-singleton that owns the audio SimpleCache, builds the ExoPlayer
// wrapped in MinstrelForwardingPlayer, and exposes the player's telemetry
// flows: silent drops, offline stalls, queue repairs and transport
// observations.
@Singleton
class PlayerFactory @Inject constructor(
    @ApplicationContext private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val cacheConfig: CacheConfig,
    private val activeUpnpHolder: ActiveUpnpHolder,
    private val remoteState: RemotePlayerState,
    private val serverHealth: NetworkStatusController,
) {

    /**
     * SimpleCache locks its directory, so a second instance on this folder in the same process
     * fails; this is why the factory is a singleton and shares one cache.
     */
    private val cacheDir: File = File(context.cacheDir, "audio_cache").apply { mkdirs() }

    // Single cache instance for the whole process, capped by the rolling LRU limit.
    val simpleCache: SimpleCache = SimpleCache(
        cacheDir,
        LeastRecentlyUsedCacheEvictor(cacheConfig.rollingCapBytes),
        StandaloneDatabaseProvider(context),
    )

    // ── Observation channels (instance-scoped telemetry) ─────────────────────

    private val dropEventsInternal = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * With replay = 0, a collector that subscribes late sees no earlier drops. With one buffer
     * slot and DROP_OLDEST, a slow collector gets only the latest route name.
     */
    val dropEvents: SharedFlow<String> = dropEventsInternal.asSharedFlow()

    /**
     * Same policy as drops: tryEmit never fails, and a burst of stalls leaves only the newest
     * track id buffered.
     */
    private val stallEventsInternal = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val stallEvents: SharedFlow<String> = stallEventsInternal.asSharedFlow()

    // Emitted by MinstrelForwardingPlayer when the queue needs repairing.
    private val queueRepairInternal = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * Unit events carry no payload, so collapsing a burst to one pending signal still means a
     * repair is needed.
     */
    val queueRepairEvents: SharedFlow<Unit> = queueRepairInternal.asSharedFlow()

    // Larger buffer than the other channels so bursts of transport
    // observations are kept rather than collapsed to the latest one.
    private val transportInternal = MutableSharedFlow<TransportObservation>(
        replay = 0,
        extraBufferCapacity = TRANSPORT_EVENT_BUFFER,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * Up to TRANSPORT_EVENT_BUFFER observations wait for a slow collector; the 33rd pushes out the
     * oldest.
     */
    val transportEvents: SharedFlow<TransportObservation> = transportInternal.asSharedFlow()

    /**
     * Build a fresh ExoPlayer wrapped in [MinstrelForwardingPlayer].
     */
    @OptIn(UnstableApi::class)
    fun build(): Player {
        // Every call creates a new ExoPlayer on the shared cache. The factory keeps no reference,
        // so releasing it is up to the caller.
        val exo = buildExoPlayer()
        return MinstrelForwardingPlayer(
            delegate = exo,
            holder = activeUpnpHolder,
            remoteState = remoteState,
            castNetworkLock = CastNetworkLock(context),
            networkStatus = serverHealth,
            events = MinstrelForwardingPlayer.RemoteEvents(
                onDrop = { name -> emitDrop(name) },
                onStalled = { trackId -> stallEventsInternal.tryEmit(trackId) },
                onQueueTruncated = { queueRepairInternal.tryEmit(Unit) },
                onTransport = { observation -> transportInternal.tryEmit(observation) },
            ),
        )
    }

    @OptIn(UnstableApi::class)
    private fun buildExoPlayer(): ExoPlayer {
        // The cache wraps the offline gate, so spans already in the cache are read without going
        // upstream; only uncached bytes reach the gate.
        val upstream: DataSource.Factory = OkHttpDataSource.Factory(okHttpClient)
        // Gate all audio-stream reads on the server's reachability.
        val streamFactory = OfflineGatedDataSourceFactory(upstream, serverHealth)
        // Write-through cache: playback reads populate the shared cache,
        // written as a single unfragmented file per resource.
        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(simpleCache)
            .setUpstreamDataSourceFactory(streamFactory)
            .setCacheWriteDataSinkFactory(
                CacheDataSink.Factory().setCache(simpleCache).setFragmentSize(C.LENGTH_UNSET.toLong()),
            )

        val mediaSourceFactory = DefaultMediaSourceFactory(context)
            .setDataSourceFactory(dataSourceFactory)

        // With audio focus handled, ExoPlayer reacts to other apps taking focus. The
        // becoming-noisy flag pauses playback when output switches to the speaker, such as on
        // headphone unplug.
        return ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build(),
                /* handleAudioFocus = */ true,
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
    }

    /**
     * Bitmap loader for artwork, fetched through the shared OkHttp client and
     * memoized by [CacheBitmapLoader].
     */
    @OptIn(UnstableApi::class)
    fun buildBitmapLoader(): BitmapLoader = CacheBitmapLoader(
        DataSourceBitmapLoader(
            DataSourceBitmapLoader.DEFAULT_EXECUTOR_SERVICE.get(),
            OkHttpDataSource.Factory(okHttpClient),
        ),
    )

    private fun emitDrop(routeName: String) {
        // tryEmit on a buffer-of-1 SharedFlow with DROP_OLDEST never fails;
        // the return value is intentionally ignored.
        dropEventsInternal.tryEmit(routeName)
    }

    private companion object {
        const val TRANSPORT_EVENT_BUFFER = 32
    }
}
