/*
 * Builds AlbumDetailViewModel objects from six providers: the library and likes repositories, the
 * player, the detail seed cache, network status and a SavedStateHandle. create stores them, and
 * each get call reads every provider in constructor order and passes the values to newInstance,
 * which calls the constructor. Nothing else is kept between calls, so each get yields a new view
 * model.
 */
package com.bravefen.minstrel.library.ui;

import androidx.lifecycle.SavedStateHandle;

import com.bravefen.minstrel.connectivity.NetworkStatusController;
import com.bravefen.minstrel.library.data.LibraryRepository;
import com.bravefen.minstrel.likes.data.LikesRepository;
import com.bravefen.minstrel.nav.DetailSeedCache;
import com.bravefen.minstrel.player.PlayerController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AlbumDetailViewModel_Factory implements Factory<AlbumDetailViewModel> {
  /**
   * Providers are stored instead of values, so each get call reads them again rather than reusing
   * earlier results.
   */
  private final Provider<LibraryRepository> repositoryProvider;

  private final Provider<LikesRepository> likesProvider;

  private final Provider<PlayerController> playerProvider;

  private final Provider<DetailSeedCache> seedCacheProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  /**
   * The SavedStateHandle arrives as a provider like the rest, so a handle is read on each get call
   * along with the other dependencies.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private AlbumDetailViewModel_Factory(Provider<LibraryRepository> repositoryProvider,
      Provider<LikesRepository> likesProvider, Provider<PlayerController> playerProvider,
      Provider<DetailSeedCache> seedCacheProvider,
      Provider<NetworkStatusController> networkStatusProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.likesProvider = likesProvider;
    this.playerProvider = playerProvider;
    this.seedCacheProvider = seedCacheProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AlbumDetailViewModel get() {
    // If any provider throws, the later providers are not read and no view model is created.
    return newInstance(repositoryProvider.get(), likesProvider.get(), playerProvider.get(), seedCacheProvider.get(), networkStatusProvider.get(), savedStateHandleProvider.get());
  }

  public static AlbumDetailViewModel_Factory create(Provider<LibraryRepository> repositoryProvider,
      Provider<LikesRepository> likesProvider, Provider<PlayerController> playerProvider,
      Provider<DetailSeedCache> seedCacheProvider,
      Provider<NetworkStatusController> networkStatusProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AlbumDetailViewModel_Factory(repositoryProvider, likesProvider, playerProvider, seedCacheProvider, networkStatusProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model directly from dependencies already in hand; get goes through here as
   * well.
   */
  public static AlbumDetailViewModel newInstance(LibraryRepository repository,
      LikesRepository likes, PlayerController player, DetailSeedCache seedCache,
      NetworkStatusController networkStatus, SavedStateHandle savedStateHandle) {
    return new AlbumDetailViewModel(repository, likes, player, seedCache, networkStatus, savedStateHandle);
  }
}
