/*
 * Supplies PlaylistsListViewModel instances to Dagger from four providers: the playlists
 * repository, the player controller, the events stream and network status. create keeps the
 * providers, get resolves them on each call, and newInstance hands the values to the view model
 * constructor in that order.
 */
package com.bravefen.minstrel.playlists.ui;

import com.bravefen.minstrel.connectivity.NetworkStatusController;
import com.bravefen.minstrel.events.EventsStream;
import com.bravefen.minstrel.player.PlayerController;
import com.bravefen.minstrel.playlists.data.PlaylistsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlaylistsListViewModel_Factory implements Factory<PlaylistsListViewModel> {
  private final Provider<PlaylistsRepository> repositoryProvider;

  private final Provider<PlayerController> playerProvider;

  private final Provider<EventsStream> eventsStreamProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  private PlaylistsListViewModel_Factory(Provider<PlaylistsRepository> repositoryProvider,
      Provider<PlayerController> playerProvider, Provider<EventsStream> eventsStreamProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.playerProvider = playerProvider;
    this.eventsStreamProvider = eventsStreamProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public PlaylistsListViewModel get() {
    // Resolves all four providers on every call, so each get yields a new view model. A provider
    // that throws stops construction before the constructor runs.
    return newInstance(repositoryProvider.get(), playerProvider.get(), eventsStreamProvider.get(), networkStatusProvider.get());
  }

  public static PlaylistsListViewModel_Factory create(
      Provider<PlaylistsRepository> repositoryProvider, Provider<PlayerController> playerProvider,
      Provider<EventsStream> eventsStreamProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    return new PlaylistsListViewModel_Factory(repositoryProvider, playerProvider, eventsStreamProvider, networkStatusProvider);
  }

  public static PlaylistsListViewModel newInstance(PlaylistsRepository repository,
      PlayerController player, EventsStream eventsStream, NetworkStatusController networkStatus) {
    // Static, so callers holding the four dependencies can build the view model directly. The
    // argument order follows the constructor.
    return new PlaylistsListViewModel(repository, player, eventsStream, networkStatus);
  }
}
