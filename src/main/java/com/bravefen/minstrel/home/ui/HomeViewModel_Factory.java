/*
 * Builds HomeViewModel objects from seven dependency providers. create stores the providers in a
 * new factory, and each get call reads one value from every provider and hands them, in
 * constructor order, to newInstance, which calls the HomeViewModel constructor. The factory keeps
 * no other state, so get may be called any number of times. Whether the values it passes are new
 * or shared depends on the providers, not on this class.
 */
package com.bravefen.minstrel.home.ui;

import com.bravefen.minstrel.cache.ShuffleSource;
import com.bravefen.minstrel.connectivity.NetworkStatusController;
import com.bravefen.minstrel.events.EventsStream;
import com.bravefen.minstrel.home.data.HomeRepository;
import com.bravefen.minstrel.library.data.LibraryRepository;
import com.bravefen.minstrel.player.PlayerController;
import com.bravefen.minstrel.playlists.data.PlaylistsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Providers are stored rather than resolved objects, so nothing is fetched until get runs, and
   * each get call fetches again.
   */
  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<PlaylistsRepository> playlistsRepositoryProvider;

  private final Provider<LibraryRepository> libraryRepositoryProvider;

  private final Provider<PlayerController> playerProvider;

  private final Provider<ShuffleSource> shuffleSourceProvider;

  private final Provider<EventsStream> eventsStreamProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  /**
   * Private so that instances come only from create; it just stores the references.
   */
  private HomeViewModel_Factory(Provider<HomeRepository> homeRepositoryProvider,
      Provider<PlaylistsRepository> playlistsRepositoryProvider,
      Provider<LibraryRepository> libraryRepositoryProvider,
      Provider<PlayerController> playerProvider, Provider<ShuffleSource> shuffleSourceProvider,
      Provider<EventsStream> eventsStreamProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.playlistsRepositoryProvider = playlistsRepositoryProvider;
    this.libraryRepositoryProvider = libraryRepositoryProvider;
    this.playerProvider = playerProvider;
    this.shuffleSourceProvider = shuffleSourceProvider;
    this.eventsStreamProvider = eventsStreamProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are read in parameter order; if one throws, the later ones are not read and no
    // view model is built.
    return newInstance(homeRepositoryProvider.get(), playlistsRepositoryProvider.get(), libraryRepositoryProvider.get(), playerProvider.get(), shuffleSourceProvider.get(), eventsStreamProvider.get(), networkStatusProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<HomeRepository> homeRepositoryProvider,
      Provider<PlaylistsRepository> playlistsRepositoryProvider,
      Provider<LibraryRepository> libraryRepositoryProvider,
      Provider<PlayerController> playerProvider, Provider<ShuffleSource> shuffleSourceProvider,
      Provider<EventsStream> eventsStreamProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    return new HomeViewModel_Factory(homeRepositoryProvider, playlistsRepositoryProvider, libraryRepositoryProvider, playerProvider, shuffleSourceProvider, eventsStreamProvider, networkStatusProvider);
  }

  /**
   * Builds a HomeViewModel straight from dependencies the caller already holds; get also goes
   * through here, so the constructor call lives in one place.
   */
  public static HomeViewModel newInstance(HomeRepository homeRepository,
      PlaylistsRepository playlistsRepository, LibraryRepository libraryRepository,
      PlayerController player, ShuffleSource shuffleSource, EventsStream eventsStream,
      NetworkStatusController networkStatus) {
    return new HomeViewModel(homeRepository, playlistsRepository, libraryRepository, player, shuffleSource, eventsStream, networkStatus);
  }
}
