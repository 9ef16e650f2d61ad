/*
 * Builds a new AdminRequestsViewModel from four dependency providers. create wraps the providers
 * in a factory. get resolves all four and hands them to newInstance, which is the single place the
 * view model constructor is called. Code that already has the two repositories, the events stream
 * and the network status controller can use newInstance directly. Adding a constructor parameter
 * means updating the fields, constructor, create, get and newInstance together.
 */
package com.bravefen.minstrel.admin.ui;

import com.bravefen.minstrel.admin.data.AdminRequestsRepository;
import com.bravefen.minstrel.admin.data.AdminUsersRepository;
import com.bravefen.minstrel.connectivity.NetworkStatusController;
import com.bravefen.minstrel.events.EventsStream;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds AdminRequestsViewModel from four providers, queried in constructor order. Each get()
 * makes a new instance, so the factory never caches a view model.
 */
public final class AdminRequestsViewModel_Factory implements Factory<AdminRequestsViewModel> {
  /**
   * Providers are held instead of resolved values, so each get() asks them again. Sharing of the
   * repositories is therefore up to how the providers are scoped.
   */
  private final Provider<AdminRequestsRepository> repositoryProvider;

  private final Provider<AdminUsersRepository> usersRepositoryProvider;

  private final Provider<EventsStream> eventsStreamProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  private AdminRequestsViewModel_Factory(Provider<AdminRequestsRepository> repositoryProvider,
      Provider<AdminUsersRepository> usersRepositoryProvider,
      Provider<EventsStream> eventsStreamProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.eventsStreamProvider = eventsStreamProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public AdminRequestsViewModel get() {
    // The arguments must follow newInstance's parameter order. The four types all differ, so a
    // wrong order does not compile.
    return newInstance(repositoryProvider.get(), usersRepositoryProvider.get(), eventsStreamProvider.get(), networkStatusProvider.get());
  }

  public static AdminRequestsViewModel_Factory create(
      Provider<AdminRequestsRepository> repositoryProvider,
      Provider<AdminUsersRepository> usersRepositoryProvider,
      Provider<EventsStream> eventsStreamProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    // The constructor is private, so this is the only way to obtain the factory.
    return new AdminRequestsViewModel_Factory(repositoryProvider, usersRepositoryProvider, eventsStreamProvider, networkStatusProvider);
  }

  /**
   * Builds directly from already-resolved values, in the AdminRequestsViewModel constructor's
   * order.
   */
  public static AdminRequestsViewModel newInstance(AdminRequestsRepository repository,
      AdminUsersRepository usersRepository, EventsStream eventsStream,
      NetworkStatusController networkStatus) {
    // Every path to a new view model ends here.
    return new AdminRequestsViewModel(repository, usersRepository, eventsStream, networkStatus);
  }
}
