package com.bravefen.minstrel.admin.ui;

import com.bravefen.minstrel.admin.data.AdminTagSourcesRepository;
import com.bravefen.minstrel.connectivity.NetworkStatusController;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds AdminTagSourcesViewModel from two providers, queried in constructor order. Each get()
 * makes a new instance, so the factory never caches a view model.
 */
public final class AdminTagSourcesViewModel_Factory implements Factory<AdminTagSourcesViewModel> {
  private final Provider<AdminTagSourcesRepository> repositoryProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  private AdminTagSourcesViewModel_Factory(Provider<AdminTagSourcesRepository> repositoryProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public AdminTagSourcesViewModel get() {
    return newInstance(repositoryProvider.get(), networkStatusProvider.get());
  }

  public static AdminTagSourcesViewModel_Factory create(
      Provider<AdminTagSourcesRepository> repositoryProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    return new AdminTagSourcesViewModel_Factory(repositoryProvider, networkStatusProvider);
  }

  /**
   * Builds directly from already-resolved values, in the AdminTagSourcesViewModel constructor's
   * order.
   */
  public static AdminTagSourcesViewModel newInstance(AdminTagSourcesRepository repository,
      NetworkStatusController networkStatus) {
    return new AdminTagSourcesViewModel(repository, networkStatus);
  }
}
