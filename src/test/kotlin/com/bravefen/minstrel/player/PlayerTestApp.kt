/*
 * Application for the player tests that builds by hand the singletons shared by the player
 * service, PlayerController, the reporters and the output picker. It also answers Hilt's request
 * for a service component, so MinstrelPlayerService gets its fields injected from those same
 * objects. Most members are lazy, so each is built on first use, once per application instance,
 * together with what it depends on. On terminate it resets the process-wide MediaRouter.
 */
package com.bravefen.minstrel.player

import android.app.Application
import android.app.Service
import androidx.mediarouter.media.MediaRouter
import com.bravefen.minstrel.api.AuthCookieInterceptor
import com.bravefen.minstrel.api.BaseUrlInterceptor
import com.bravefen.minstrel.api.NetworkModule
import com.bravefen.minstrel.auth.AuthController
import com.bravefen.minstrel.auth.AuthStore
import com.bravefen.minstrel.cache.db.DatabaseModule
import com.bravefen.minstrel.cache.mutations.MutationQueue
import com.bravefen.minstrel.connectivity.ConnectivityObserver
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.ReachabilityReportingInterceptor
import com.bravefen.minstrel.di.AppModule
import com.bravefen.minstrel.likes.data.LikesRepository
import com.bravefen.minstrel.player.output.ActiveUpnpHolder
import com.bravefen.minstrel.player.output.OutputPickerController
import com.bravefen.minstrel.player.output.SonosQueueLoader
import com.bravefen.minstrel.player.output.upnp.UpnpDiscoveryController
import com.bravefen.minstrel.playlists.data.PlaylistsRepository
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Application for the player tests. The app's Hilt component is not in the build yet, so this
 * builds the singletons the player service and its callers share the way
 * DaggerMinstrelApplication_HiltComponents_SingletonC does, and stands in for the service
 * component that Hilt_MinstrelPlayerService asks to inject the service.
 */
class PlayerTestApp : Application(), GeneratedComponentManager<Any> {
    val scope = AppModule.provideAppScope()
    val json = AppModule.provideJson()
    /**
     * Lazy, so the database is opened on first use rather than while the application's fields are
     * being set up.
     */
    val db by lazy { DatabaseModule.provideDatabase(this) }
    val authStore by lazy { AuthStore(DatabaseModule.provideAuthSessionDao(db), scope) }
    /**
     * networkStatus needs retrofit, which needs okHttp, whose interceptor needs networkStatus.
     * Passing a lambda means networkStatus is read only when a request runs, which keeps these
     * lazies from initialising each other in a loop.
     */
    val networkStatus: NetworkStatusController by lazy {
        NetworkStatusController(scope, ConnectivityObserver(this), authStore, retrofit)
    }
    val okHttp by lazy {
        NetworkModule.provideOkHttp(
            BaseUrlInterceptor(authStore),
            AuthCookieInterceptor(authStore),
            ReachabilityReportingInterceptor { networkStatus },
            NetworkModule.provideHttpLogging(),
        )
    }
    val retrofit by lazy { NetworkModule.provideRetrofit(okHttp, json) }
    val mutationQueue by lazy { MutationQueue(DatabaseModule.provideCachedMutationDao(db), json) }
    private val authController by lazy { AuthController(authStore, json, scope, retrofit) }
    /**
     * activeUpnpHolder and remoteState are single instances handed to the factory, the controller,
     * the queue loader and the output picker. This is how they all see the same chosen renderer
     * and its state.
     */
    val activeUpnpHolder = ActiveUpnpHolder()
    private val remoteState = RemotePlayerState()
    private val playerFactory by lazy {
        PlayerFactory(
            this, okHttp, PlayerModule.provideCacheConfig(authStore), activeUpnpHolder, remoteState, networkStatus,
        )
    }
    val likesRepository by lazy {
        LikesRepository(
            DatabaseModule.provideCachedLikeDao(db), DatabaseModule.provideCachedAlbumDao(db),
            DatabaseModule.provideCachedArtistDao(db), DatabaseModule.provideCachedTrackDao(db),
            mutationQueue, authController, scope, retrofit,
        )
    }
    val playlists by lazy {
        PlaylistsRepository(
            DatabaseModule.provideCachedPlaylistDao(db), DatabaseModule.provideCachedPlaylistTrackDao(db),
            mutationQueue, authController, retrofit,
        )
    }
    val playerController by lazy {
        PlayerController(
            this, scope, RadioController(retrofit), playlists, playerFactory, activeUpnpHolder, remoteState,
        )
    }
    /**
     * The reporters exist only once read, which is why the test's setUp touches them.
     */
    val playEventsReporter by lazy { PlayEventsReporter(playerController, authStore, mutationQueue, scope, retrofit) }
    val playbackErrorReporter by lazy {
        PlaybackErrorReporter(playerController, PlaybackErrorRepository(authStore, mutationQueue, retrofit), networkStatus, scope)
    }
    val upnpDiscovery by lazy { UpnpDiscoveryController(this, scope, okHttp) }
    val outputPicker by lazy {
        val sonosQueue = SonosQueueLoader(scope, StreamTokenProvider(retrofit), activeUpnpHolder, remoteState)
        OutputPickerController(
            this, scope, upnpDiscovery, playerController, playerFactory, sonosQueue, activeUpnpHolder,
            remoteState, okHttp,
        )
    }

    /**
     * Provides the service component builder for Hilt's lookup. service() ignores its argument and
     * build() returns a new ServiceC, so every service instance is filled from this app's
     * singletons.
     */
    private val component = object : GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
        override fun serviceComponentBuilder() = object : ServiceComponentBuilder {
            override fun service(service: Service) = this
            override fun build(): ServiceComponent = ServiceC()
        }
    }

    /**
     * The object returned here is what the service side queries for its builder, so it has to
     * implement the builder entry point.
     */
    override fun generatedComponent(): Any = component

    /** MediaRouter keeps one router per process; it is let go while this test's platform router still stands. */
    override fun onTerminate() {
        MediaRouter.resetGlobalRouter()
        super.onTerminate()
    }

    /**
     * Implements the service's injector interface directly and sets its two fields through
     * MinstrelPlayerService_MembersInjector. It passes the app's shared playerFactory and
     * likesRepository.
     */
    private inner class ServiceC : ServiceComponent, MinstrelPlayerService_GeneratedInjector {
        override fun injectMinstrelPlayerService(minstrelPlayerService: MinstrelPlayerService) {
            MinstrelPlayerService_MembersInjector.injectPlayerFactory(minstrelPlayerService, playerFactory)
            MinstrelPlayerService_MembersInjector.injectLikesRepository(minstrelPlayerService, likesRepository)
        }
    }
}
