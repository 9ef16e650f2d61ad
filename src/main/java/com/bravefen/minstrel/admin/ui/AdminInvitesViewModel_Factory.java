package com.bravefen.minstrel.admin.ui;

import com.bravefen.minstrel.admin.data.AdminInvitesRepository;
import com.bravefen.minstrel.connectivity.NetworkStatusController;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds AdminInvitesViewModel from two providers, queried in constructor order. Each get()
 * makes a new instance, so the factory never caches a view model.
 */
public final class AdminInvitesViewModel_Factory implements Factory<AdminInvitesViewModel> {
  private final Provider<AdminInvitesRepository> repositoryProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  private AdminInvitesViewModel_Factory(Provider<AdminInvitesRepository> repositoryProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public AdminInvitesViewModel get() {
    return newInstance(repositoryProvider.get(), networkStatusProvider.get());
  }

  public static AdminInvitesViewModel_Factory create(
      Provider<AdminInvitesRepository> repositoryProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    return new AdminInvitesViewModel_Factory(repositoryProvider, networkStatusProvider);
  }

  /**
   * Builds directly from already-resolved values, in the AdminInvitesViewModel constructor's
   * order.
   */
  public static AdminInvitesViewModel newInstance(AdminInvitesRepository repository,
      NetworkStatusController networkStatus) {
    return new AdminInvitesViewModel(repository, networkStatus);
  }
}
