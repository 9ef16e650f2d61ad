/*
 * Supplies PlaylistDetailViewModel instances to Dagger from seven providers: the playlists and
 * likes repositories, the player controller, the events stream, the detail seed cache, network
 * status and a SavedStateHandle. create stores the providers, and get resolves all of them.
 * newInstance then calls the view model constructor in that same fixed order.
 */
package com.bravefen.minstrel.playlists.ui;

import androidx.lifecycle.SavedStateHandle;

import com.bravefen.minstrel.connectivity.NetworkStatusController;
import com.bravefen.minstrel.events.EventsStream;
import com.bravefen.minstrel.likes.data.LikesRepository;
import com.bravefen.minstrel.nav.DetailSeedCache;
import com.bravefen.minstrel.player.PlayerController;
import com.bravefen.minstrel.playlists.data.PlaylistsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlaylistDetailViewModel_Factory implements Factory<PlaylistDetailViewModel> {
  private final Provider<PlaylistsRepository> repositoryProvider;

  private final Provider<LikesRepository> likesProvider;

  private final Provider<PlayerController> playerProvider;

  private final Provider<EventsStream> eventsStreamProvider;

  private final Provider<DetailSeedCache> seedCacheProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  /**
   * The SavedStateHandle comes from a provider like the other inputs, so the view model receives
   * whatever handle that provider returns when get runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private PlaylistDetailViewModel_Factory(Provider<PlaylistsRepository> repositoryProvider,
      Provider<LikesRepository> likesProvider, Provider<PlayerController> playerProvider,
      Provider<EventsStream> eventsStreamProvider, Provider<DetailSeedCache> seedCacheProvider,
      Provider<NetworkStatusController> networkStatusProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.likesProvider = likesProvider;
    this.playerProvider = playerProvider;
    this.eventsStreamProvider = eventsStreamProvider;
    this.seedCacheProvider = seedCacheProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PlaylistDetailViewModel get() {
    // Each call resolves all seven providers from left to right and builds a fresh view model. If
    // any provider throws, the constructor is never reached.
    return newInstance(repositoryProvider.get(), likesProvider.get(), playerProvider.get(), eventsStreamProvider.get(), seedCacheProvider.get(), networkStatusProvider.get(), savedStateHandleProvider.get());
  }

  public static PlaylistDetailViewModel_Factory create(
      Provider<PlaylistsRepository> repositoryProvider, Provider<LikesRepository> likesProvider,
      Provider<PlayerController> playerProvider, Provider<EventsStream> eventsStreamProvider,
      Provider<DetailSeedCache> seedCacheProvider,
      Provider<NetworkStatusController> networkStatusProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PlaylistDetailViewModel_Factory(repositoryProvider, likesProvider, playerProvider, eventsStreamProvider, seedCacheProvider, networkStatusProvider, savedStateHandleProvider);
  }

  public static PlaylistDetailViewModel newInstance(PlaylistsRepository repository,
      LikesRepository likes, PlayerController player, EventsStream eventsStream,
      DetailSeedCache seedCache, NetworkStatusController networkStatus,
      SavedStateHandle savedStateHandle) {
    // Static, so code holding ready-made dependencies can build the view model without a factory.
    // The parameter order mirrors the constructor.
    return new PlaylistDetailViewModel(repository, likes, player, eventsStream, seedCache, networkStatus, savedStateHandle);
  }
}
