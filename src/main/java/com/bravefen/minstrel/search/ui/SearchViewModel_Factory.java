/*
 * Supplies SearchViewModel instances to the dependency graph. create stores three providers, and
 * each get call asks every provider for a value and passes them to newInstance, which runs the
 * constructor, so every call returns a new view model.
 */
package com.bravefen.minstrel.search.ui;

import com.bravefen.minstrel.connectivity.NetworkStatusController;
import com.bravefen.minstrel.player.PlayerController;
import com.bravefen.minstrel.search.data.SearchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SearchRepository> repositoryProvider;

  private final Provider<PlayerController> playerProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  private SearchViewModel_Factory(Provider<SearchRepository> repositoryProvider,
      Provider<PlayerController> playerProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.playerProvider = playerProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public SearchViewModel get() {
    // Providers are read on each call rather than once at construction, so whether two view models
    // share a repository, player or network status object depends on how those providers are
    // bound.
    return newInstance(repositoryProvider.get(), playerProvider.get(), networkStatusProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<SearchRepository> repositoryProvider,
      Provider<PlayerController> playerProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    return new SearchViewModel_Factory(repositoryProvider, playerProvider, networkStatusProvider);
  }

  /**
   * Builds the view model straight from dependencies the caller already holds, without going
   * through any provider.
   */
  public static SearchViewModel newInstance(SearchRepository repository, PlayerController player,
      NetworkStatusController networkStatus) {
    return new SearchViewModel(repository, player, networkStatus);
  }
}
