/*
 * Starts the app once Hilt has filled its fields in the base class's onCreate: it plants a debug
 * log tree and launches the restore of the previous session on the injected app scope. It also
 * gives WorkManager a configuration built around the injected HiltWorkerFactory. For Coil it
 * supplies the app-wide image loader, whose network fetcher calls through the injected
 * OkHttpClient. Of the eighteen injected fields, only workerFactory, okHttpClient,
 * resumeController and appScope are read in this class.
 */
package com.bravefen.minstrel

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import coil3.ImageLoader
import coil3.PlatformContext
import coil3.SingletonImageLoader
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import com.bravefen.minstrel.cache.CacheIndexer
import com.bravefen.minstrel.cache.mutations.MutationReplayer
import com.bravefen.minstrel.cache.sync.SyncController
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.diagnostics.DiagnosticsReporter
import com.bravefen.minstrel.diagnostics.DiagnosticsUploader
import com.bravefen.minstrel.events.EventsStream
import com.bravefen.minstrel.events.LiveEventsDispatcher
import com.bravefen.minstrel.metadata.FreshnessSweeper
import com.bravefen.minstrel.player.AudioPrefetcher
import com.bravefen.minstrel.player.CoverPrefetcher
import com.bravefen.minstrel.player.PlayEventsReporter
import com.bravefen.minstrel.player.PlaybackErrorReporter
import com.bravefen.minstrel.player.ResumeController
import com.bravefen.minstrel.update.data.UpdateBannerController
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import timber.log.Timber

@HiltAndroidApp
class MinstrelApplication : Hilt_MinstrelApplication(), Configuration.Provider, SingletonImageLoader.Factory {

    /**
     * Read only by workManagerConfiguration. Being lateinit, it throws
     * UninitializedPropertyAccessException if WorkManager asks for its configuration before
     * injection has run.
     */
    @Inject lateinit var workerFactory: HiltWorkerFactory

    // Covers go through the app's client, so they carry the session cookie and the server's base URL.
    @Inject lateinit var okHttpClient: OkHttpClient
    /**
     * Used once, in onCreate, to restore the saved queue and position.
     */
    @Inject lateinit var resumeController: ResumeController

    // Injected only so they are built: each starts its own work on the app scope.
    @Inject lateinit var syncController: SyncController
    @Inject lateinit var mutationReplayer: MutationReplayer
    @Inject lateinit var playEventsReporter: PlayEventsReporter
    @Inject lateinit var playbackErrorReporter: PlaybackErrorReporter
    @Inject lateinit var coverPrefetcher: CoverPrefetcher
    @Inject lateinit var cacheIndexer: CacheIndexer
    @Inject lateinit var audioPrefetcher: AudioPrefetcher
    @Inject lateinit var networkStatusController: NetworkStatusController
    @Inject lateinit var updateBannerController: UpdateBannerController
    @Inject lateinit var freshnessSweeper: FreshnessSweeper
    @Inject lateinit var eventsStream: EventsStream
    @Inject lateinit var liveEventsDispatcher: LiveEventsDispatcher
    @Inject lateinit var diagnosticsReporter: DiagnosticsReporter
    @Inject lateinit var diagnosticsUploader: DiagnosticsUploader
    /**
     * Running the restore on this scope lets onCreate return without waiting for it to finish.
     */
    @Inject lateinit var appScope: CoroutineScope

    /**
     * The getter builds a new Configuration on each read, and every build uses the same injected
     * worker factory.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        // The base class injects before its own super.onCreate, so every lateinit field is set
        // before the lines below use it.
        super.onCreate()
        // Planted before the launch below, so anything the restore logs goes through this tree.
        Timber.plant(Timber.DebugTree())
        // Brings back the last session's queue and position, once per process.
        appScope.launch { resumeController.restore() }
    }

    /**
     * Coil calls this to build its singleton loader. The callFactory lambda reads okHttpClient
     * only when a fetch needs it, and then returns the injected client.
     */
    override fun newImageLoader(context: PlatformContext): ImageLoader =
        ImageLoader.Builder(context)
            .components { add(OkHttpNetworkFetcherFactory(callFactory = { okHttpClient })) }
            .build()
}
