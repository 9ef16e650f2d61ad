package com.bravefen.minstrel.admin.ui;

import com.bravefen.minstrel.admin.data.AdminUsersRepository;
import com.bravefen.minstrel.connectivity.NetworkStatusController;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds AdminUsersViewModel from two providers, queried in constructor order. Each get() makes
 * a new instance, so the factory never caches a view model.
 */
public final class AdminUsersViewModel_Factory implements Factory<AdminUsersViewModel> {
  private final Provider<AdminUsersRepository> repositoryProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  private AdminUsersViewModel_Factory(Provider<AdminUsersRepository> repositoryProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public AdminUsersViewModel get() {
    return newInstance(repositoryProvider.get(), networkStatusProvider.get());
  }

  public static AdminUsersViewModel_Factory create(
      Provider<AdminUsersRepository> repositoryProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    return new AdminUsersViewModel_Factory(repositoryProvider, networkStatusProvider);
  }

  /**
   * Builds directly from already-resolved values, in the AdminUsersViewModel constructor's
   * order.
   */
  public static AdminUsersViewModel newInstance(AdminUsersRepository repository,
      NetworkStatusController networkStatus) {
    return new AdminUsersViewModel(repository, networkStatus);
  }
}
