/*
 * Builds SonosQueueLoader objects for Dagger from four providers: a coroutine scope, a
 * StreamTokenProvider, the ActiveUpnpHolder and the RemotePlayerState. create() captures the
 * providers, and each get() resolves them in that order and hands them to newInstance(), which
 * calls the constructor. OutputPickerController receives the same ActiveUpnpHolder and
 * RemotePlayerState types. Whether the loader and the controller share those objects therefore
 * depends on how their providers are scoped.
 */
package com.bravefen.minstrel.player.output;

import com.bravefen.minstrel.player.RemotePlayerState;
import com.bravefen.minstrel.player.StreamTokenProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SonosQueueLoader_Factory implements Factory<SonosQueueLoader> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<StreamTokenProvider> streamTokensProvider;

  private final Provider<ActiveUpnpHolder> activeUpnpHolderProvider;

  private final Provider<RemotePlayerState> remoteStateProvider;

  private SonosQueueLoader_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<StreamTokenProvider> streamTokensProvider,
      Provider<ActiveUpnpHolder> activeUpnpHolderProvider,
      Provider<RemotePlayerState> remoteStateProvider) {
    this.scopeProvider = scopeProvider;
    this.streamTokensProvider = streamTokensProvider;
    this.activeUpnpHolderProvider = activeUpnpHolderProvider;
    this.remoteStateProvider = remoteStateProvider;
  }

  @Override
  public SonosQueueLoader get() {
    // Each call asks all four providers again and builds a new loader, since none of the values is
    // cached in this factory.
    return newInstance(scopeProvider.get(), streamTokensProvider.get(), activeUpnpHolderProvider.get(), remoteStateProvider.get());
  }

  public static SonosQueueLoader_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<StreamTokenProvider> streamTokensProvider,
      Provider<ActiveUpnpHolder> activeUpnpHolderProvider,
      Provider<RemotePlayerState> remoteStateProvider) {
    return new SonosQueueLoader_Factory(scopeProvider, streamTokensProvider, activeUpnpHolderProvider, remoteStateProvider);
  }

  /**
   * Constructs a loader from values already in hand, without touching any provider.
   */
  public static SonosQueueLoader newInstance(CoroutineScope scope, StreamTokenProvider streamTokens,
      ActiveUpnpHolder activeUpnpHolder, RemotePlayerState remoteState) {
    return new SonosQueueLoader(scope, streamTokens, activeUpnpHolder, remoteState);
  }
}
