/*
 * Builds OutputPickerController objects for Dagger from nine providers: the Android context, a
 * coroutine scope, UPnP discovery, the player controller and factory, the Sonos queue loader, the
 * active UPnP holder, remote player state and an OkHttp client. create() stores the providers
 * once. Each get() asks every provider for a value and passes the values in a fixed order to
 * newInstance(), which calls the constructor. The providers, not this class, decide whether those
 * values are shared or built fresh.
 */
package com.bravefen.minstrel.player.output;

import android.content.Context;

import com.bravefen.minstrel.player.PlayerController;
import com.bravefen.minstrel.player.PlayerFactory;
import com.bravefen.minstrel.player.RemotePlayerState;
import com.bravefen.minstrel.player.output.upnp.UpnpDiscoveryController;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

public final class OutputPickerController_Factory implements Factory<OutputPickerController> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<UpnpDiscoveryController> upnpDiscoveryProvider;

  private final Provider<PlayerController> playerControllerProvider;

  private final Provider<PlayerFactory> playerFactoryProvider;

  private final Provider<SonosQueueLoader> sonosQueueProvider;

  private final Provider<ActiveUpnpHolder> activeUpnpHolderProvider;

  private final Provider<RemotePlayerState> remoteStateProvider;

  private final Provider<OkHttpClient> okHttpProvider;

  /**
   * Private, so instances come only from create(). The providers are stored without being
   * resolved, so no dependency is built until get() runs.
   */
  private OutputPickerController_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<UpnpDiscoveryController> upnpDiscoveryProvider,
      Provider<PlayerController> playerControllerProvider,
      Provider<PlayerFactory> playerFactoryProvider, Provider<SonosQueueLoader> sonosQueueProvider,
      Provider<ActiveUpnpHolder> activeUpnpHolderProvider,
      Provider<RemotePlayerState> remoteStateProvider, Provider<OkHttpClient> okHttpProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.upnpDiscoveryProvider = upnpDiscoveryProvider;
    this.playerControllerProvider = playerControllerProvider;
    this.playerFactoryProvider = playerFactoryProvider;
    this.sonosQueueProvider = sonosQueueProvider;
    this.activeUpnpHolderProvider = activeUpnpHolderProvider;
    this.remoteStateProvider = remoteStateProvider;
    this.okHttpProvider = okHttpProvider;
  }

  @Override
  public OutputPickerController get() {
    // Providers are asked left to right on every call, so an unscoped provider gives each
    // controller its own dependency. All nine parameter types differ, so a wrong argument order
    // fails to compile.
    return newInstance(contextProvider.get(), scopeProvider.get(), upnpDiscoveryProvider.get(), playerControllerProvider.get(), playerFactoryProvider.get(), sonosQueueProvider.get(), activeUpnpHolderProvider.get(), remoteStateProvider.get(), okHttpProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the parameterless factories in this package that
   * reuse one held instance.
   */
  public static OutputPickerController_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<UpnpDiscoveryController> upnpDiscoveryProvider,
      Provider<PlayerController> playerControllerProvider,
      Provider<PlayerFactory> playerFactoryProvider, Provider<SonosQueueLoader> sonosQueueProvider,
      Provider<ActiveUpnpHolder> activeUpnpHolderProvider,
      Provider<RemotePlayerState> remoteStateProvider, Provider<OkHttpClient> okHttpProvider) {
    return new OutputPickerController_Factory(contextProvider, scopeProvider, upnpDiscoveryProvider, playerControllerProvider, playerFactoryProvider, sonosQueueProvider, activeUpnpHolderProvider, remoteStateProvider, okHttpProvider);
  }

  /**
   * Builds the controller directly, without any provider, for a caller that already holds all nine
   * dependencies.
   */
  public static OutputPickerController newInstance(Context context, CoroutineScope scope,
      UpnpDiscoveryController upnpDiscovery, PlayerController playerController,
      PlayerFactory playerFactory, SonosQueueLoader sonosQueue, ActiveUpnpHolder activeUpnpHolder,
      RemotePlayerState remoteState, OkHttpClient okHttp) {
    return new OutputPickerController(context, scope, upnpDiscovery, playerController, playerFactory, sonosQueue, activeUpnpHolder, remoteState, okHttp);
  }
}
