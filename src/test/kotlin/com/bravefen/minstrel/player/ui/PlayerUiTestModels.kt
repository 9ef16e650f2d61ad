/*
 * Test helpers around PlayerTestApp. serve starts a loopback MockWebServer and makes it the app's
 * server, on a network that reports Internet capability. startPlayerService creates
 * MinstrelPlayerService and registers its binder with the shadow application, so the app's bind
 * reaches it. stopPlayer takes down the service, the app's scope and the server. screenViewModels
 * hands screens pre-built view models in place of Hilt, and WAV with wavStream supplies the
 * throttled audio for stream requests.
 */
package com.bravefen.minstrel.player.ui

import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.bravefen.minstrel.cache.db.DatabaseModule
import com.bravefen.minstrel.cache.mutations.OfflineWriteHintViewModel
import com.bravefen.minstrel.connectivity.ui.ConnectivityBannerViewModel
import androidx.media3.session.MediaSessionService
import com.bravefen.minstrel.events.EventsStream
import com.bravefen.minstrel.player.MinstrelPlayerService
import com.bravefen.minstrel.player.PlayerTestApp
import com.bravefen.minstrel.player.output.OutputPickerViewModel
import com.bravefen.minstrel.quarantine.data.QuarantineRepository
import com.bravefen.minstrel.shared.widgets.trackactions.TrackActionsViewModel
import com.bravefen.minstrel.update.data.ApkInstaller
import com.bravefen.minstrel.update.data.SelfUpdateSession
import com.bravefen.minstrel.update.data.UpdateBannerController
import com.bravefen.minstrel.update.data.UpdateRepository
import com.bravefen.minstrel.update.ui.UpdateBannerViewModel
import com.bravefen.minstrel.update.ui.VersionTooOldViewModel
import java.net.InetAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.cancel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Starts a loopback server answering by [answer], as the app's server, on an Internet-capable network. */
fun PlayerTestApp.serve(answer: (RecordedRequest) -> MockResponse): MockWebServer {
    val server = MockWebServer()
    server.dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) = answer(request)
    }
    // Port 0 picks any free port. The server must be started before server.url() is called below.
    server.start(InetAddress.getLoopbackAddress(), 0)
    val connectivity = getSystemService(ConnectivityManager::class.java)!!
    val internet = ShadowNetworkCapabilities.newInstance()
    shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // Marks the current active network as Internet-capable in the shadow ConnectivityManager.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    // Every request the app makes after this goes to the loopback server's root.
    authStore.setBaseUrl(server.url("/").toString())
    return server
}

/** Thirty seconds of 8 kHz 16-bit mono silence. */
private val WAV: ByteArray = run {
    // 8,000 samples a second × 2 bytes × 30 s gives 480,000 bytes of zero samples, which follow a
    // 44-byte header.
    val size = 8_000 * 2 * 30
    // Standard little-endian RIFF/WAVE header: a RIFF size of 36 + data size, then a 16-byte PCM
    // fmt chunk. That chunk holds format 1, one channel, 8,000 Hz, 16,000 bytes a second, 2-byte
    // frames and 16 bits. The data chunk length comes last.
    ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + size).put("WAVEfmt ".toByteArray())
        .putInt(16).putShort(1).putShort(1).putInt(8_000).putInt(16_000).putShort(2).putShort(16)
        .put("data".toByteArray()).putInt(size)
        .array()
}

/** A track's stream: about two seconds of audio a second, so playback follows the download. */
fun wavStream(): MockResponse = MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(WAV))
    .throttleBody(16_000, 500, TimeUnit.MILLISECONDS)

/** Creates the player service and lets the app bind it, as the system would. */
fun PlayerTestApp.startPlayerService(): ServiceController<MinstrelPlayerService> {
    // The component name must match the one the app binds to, so the shadow can route that bind
    // here.
    val name = ComponentName(this, MinstrelPlayerService::class.java)
    val service = Robolectric.buildService(MinstrelPlayerService::class.java).create()
    // Binding with MediaSessionService.SERVICE_INTERFACE makes the service return its media
    // session binder, the one a MediaController connects with.
    val binder = service.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(name))
    // Any later bindService call for this component gets this binder.
    shadowOf(this).setComponentNameAndServiceForBindService(name, binder)
    return service
}

/** Stops the player [service], the app's background work and the loopback [server], as a test ends. */
fun PlayerTestApp.stopPlayer(service: ServiceController<MinstrelPlayerService>, server: MockWebServer) {
    // Order of teardown: the service, then the app's scope, then the server.
    service.destroy()
    scope.cancel()
    server.shutdown()
}

/**
 * A view-model store already holding, built from the app's wiring, each model that the player
 * screens and the shell ask Hilt for.
 */
fun PlayerTestApp.screenViewModels(): ViewModelStoreOwner {
    val owner = object : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }
    // One instance per class. Each is stored in the loop below under its own class's key.
    val models = listOf(
        PlayerViewModel(playerController, likesRepository),
        TrackActionsViewModel(
            likesRepository,
            QuarantineRepository(DatabaseModule.provideCachedQuarantineDao(db), mutationQueue, retrofit),
            playerController,
            playlists,
            EventsStream(authStore, scope, okHttp, json),
        ),
        OutputPickerViewModel(outputPicker, activeUpnpHolder),
        PlaybackErrorViewModel(playbackErrorReporter),
        OfflineWriteHintViewModel(mutationQueue),
        VersionTooOldViewModel(networkStatus, SavedStateHandle()),
        ConnectivityBannerViewModel(networkStatus, SavedStateHandle()),
        UpdateBannerViewModel(
            UpdateBannerController(scope, UpdateRepository(retrofit)),
            ApkInstaller(this, okHttp, SelfUpdateSession(this)),
        ),
    )
    for (model in models) {
        // Getting each model through a factory that returns the built instance stores it in
        // owner's ViewModelStore. A screen that asks for that class then gets this instance from
        // the store, and the factory is not called again.
        ViewModelProvider(owner, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
        })[model.javaClass]
    }
    return owner
}
