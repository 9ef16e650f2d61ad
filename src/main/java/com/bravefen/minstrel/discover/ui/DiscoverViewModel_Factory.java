package com.bravefen.minstrel.discover.ui;

import com.bravefen.minstrel.connectivity.NetworkStatusController;
import com.bravefen.minstrel.discover.data.DiscoverRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds DiscoverViewModel from two providers, queried in constructor order. Each get() makes a
 * new instance, so the factory never caches a view model.
 */
public final class DiscoverViewModel_Factory implements Factory<DiscoverViewModel> {
  private final Provider<DiscoverRepository> repositoryProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  private DiscoverViewModel_Factory(Provider<DiscoverRepository> repositoryProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public DiscoverViewModel get() {
    return newInstance(repositoryProvider.get(), networkStatusProvider.get());
  }

  public static DiscoverViewModel_Factory create(Provider<DiscoverRepository> repositoryProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    return new DiscoverViewModel_Factory(repositoryProvider, networkStatusProvider);
  }

  /**
   * Builds directly from already-resolved values, in the DiscoverViewModel constructor's order.
   */
  public static DiscoverViewModel newInstance(DiscoverRepository repository,
      NetworkStatusController networkStatus) {
    return new DiscoverViewModel(repository, networkStatus);
  }
}
