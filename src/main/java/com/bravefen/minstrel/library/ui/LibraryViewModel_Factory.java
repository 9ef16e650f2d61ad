package com.bravefen.minstrel.library.ui;

import com.bravefen.minstrel.cache.sync.SyncController;
import com.bravefen.minstrel.library.data.LibraryRepository;
import com.bravefen.minstrel.player.PlayerController;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds LibraryViewModel from three providers, queried in constructor order. Each get() makes a
 * new instance, so the factory never caches a view model.
 */
public final class LibraryViewModel_Factory implements Factory<LibraryViewModel> {
  private final Provider<LibraryRepository> repositoryProvider;

  private final Provider<SyncController> syncControllerProvider;

  private final Provider<PlayerController> playerProvider;

  private LibraryViewModel_Factory(Provider<LibraryRepository> repositoryProvider,
      Provider<SyncController> syncControllerProvider, Provider<PlayerController> playerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.syncControllerProvider = syncControllerProvider;
    this.playerProvider = playerProvider;
  }

  @Override
  public LibraryViewModel get() {
    return newInstance(repositoryProvider.get(), syncControllerProvider.get(), playerProvider.get());
  }

  public static LibraryViewModel_Factory create(Provider<LibraryRepository> repositoryProvider,
      Provider<SyncController> syncControllerProvider, Provider<PlayerController> playerProvider) {
    return new LibraryViewModel_Factory(repositoryProvider, syncControllerProvider, playerProvider);
  }

  /**
   * Builds directly from already-resolved values, in the LibraryViewModel constructor's order.
   */
  public static LibraryViewModel newInstance(LibraryRepository repository,
      SyncController syncController, PlayerController player) {
    return new LibraryViewModel(repository, syncController, player);
  }
}
