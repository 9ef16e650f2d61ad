/*
 * Constructs the history tab view model for Dagger from providers of the history repository, the
 * player controller and the network status controller. create() records the providers, and get()
 * resolves each one. newInstance then passes them to the constructor.
 */
package com.bravefen.minstrel.history.ui;

import com.bravefen.minstrel.connectivity.NetworkStatusController;
import com.bravefen.minstrel.history.data.HistoryRepository;
import com.bravefen.minstrel.player.PlayerController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HistoryTabViewModel_Factory implements Factory<HistoryTabViewModel> {
  private final Provider<HistoryRepository> repositoryProvider;

  private final Provider<PlayerController> playerProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  private HistoryTabViewModel_Factory(Provider<HistoryRepository> repositoryProvider,
      Provider<PlayerController> playerProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.playerProvider = playerProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public HistoryTabViewModel get() {
    // No instance is cached here, so every get() yields a new view model. Any sharing of the
    // repository or the controllers depends on how their providers are scoped.
    return newInstance(repositoryProvider.get(), playerProvider.get(), networkStatusProvider.get());
  }

  public static HistoryTabViewModel_Factory create(
      Provider<HistoryRepository> repositoryProvider, Provider<PlayerController> playerProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    return new HistoryTabViewModel_Factory(repositoryProvider, playerProvider, networkStatusProvider);
  }

  public static HistoryTabViewModel newInstance(HistoryRepository repository,
      PlayerController player, NetworkStatusController networkStatus) {
    return new HistoryTabViewModel(repository, player, networkStatus);
  }
}
