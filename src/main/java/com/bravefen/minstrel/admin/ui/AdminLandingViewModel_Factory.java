/*
 * Creates AdminLandingViewModel for the dependency graph. create() stores four repository
 * providers, and get() resolves them and passes the results to newInstance, which calls the
 * constructor. The providers are asked again on every get(), so whether two view models share a
 * repository depends on that repository's binding scope.
 */
package com.bravefen.minstrel.admin.ui;

import com.bravefen.minstrel.admin.data.AdminQuarantineRepository;
import com.bravefen.minstrel.admin.data.AdminRequestsRepository;
import com.bravefen.minstrel.admin.data.AdminTagSourcesRepository;
import com.bravefen.minstrel.admin.data.AdminUsersRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds AdminLandingViewModel from four providers, queried in constructor order. Each get()
 * makes a new instance, so the factory never caches a view model.
 */
public final class AdminLandingViewModel_Factory implements Factory<AdminLandingViewModel> {
  /**
   * Supplies the constructor's first argument; the three fields below supply the next three, in
   * order.
   */
  private final Provider<AdminRequestsRepository> requestsRepoProvider;

  private final Provider<AdminQuarantineRepository> quarantineRepoProvider;

  private final Provider<AdminUsersRepository> usersRepoProvider;

  private final Provider<AdminTagSourcesRepository> tagSourcesRepoProvider;

  /**
   * Private, so factories come only through create().
   */
  private AdminLandingViewModel_Factory(Provider<AdminRequestsRepository> requestsRepoProvider,
      Provider<AdminQuarantineRepository> quarantineRepoProvider,
      Provider<AdminUsersRepository> usersRepoProvider,
      Provider<AdminTagSourcesRepository> tagSourcesRepoProvider) {
    this.requestsRepoProvider = requestsRepoProvider;
    this.quarantineRepoProvider = quarantineRepoProvider;
    this.usersRepoProvider = usersRepoProvider;
    this.tagSourcesRepoProvider = tagSourcesRepoProvider;
  }

  @Override
  public AdminLandingViewModel get() {
    // Java evaluates the arguments left to right, so the requests provider is asked first. If an
    // earlier provider throws, the later ones are never asked and no view model is built.
    return newInstance(requestsRepoProvider.get(), quarantineRepoProvider.get(), usersRepoProvider.get(), tagSourcesRepoProvider.get());
  }

  public static AdminLandingViewModel_Factory create(
      Provider<AdminRequestsRepository> requestsRepoProvider,
      Provider<AdminQuarantineRepository> quarantineRepoProvider,
      Provider<AdminUsersRepository> usersRepoProvider,
      Provider<AdminTagSourcesRepository> tagSourcesRepoProvider) {
    // Returns a new factory on every call; nothing is shared between factories.
    return new AdminLandingViewModel_Factory(requestsRepoProvider, quarantineRepoProvider, usersRepoProvider, tagSourcesRepoProvider);
  }

  /**
   * Builds directly from already-resolved values, in the AdminLandingViewModel constructor's
   * order.
   */
  public static AdminLandingViewModel newInstance(AdminRequestsRepository requestsRepo,
      AdminQuarantineRepository quarantineRepo, AdminUsersRepository usersRepo,
      AdminTagSourcesRepository tagSourcesRepo) {
    return new AdminLandingViewModel(requestsRepo, quarantineRepo, usersRepo, tagSourcesRepo);
  }
}
