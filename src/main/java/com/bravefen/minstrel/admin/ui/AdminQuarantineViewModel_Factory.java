/*
 * Turns three dependency providers into a fresh AdminQuarantineViewModel on request. create wraps
 * the providers in a factory. get resolves each provider and hands the results to newInstance,
 * which alone calls the view model constructor. Code that already holds a repository, events
 * stream and network status controller can call newInstance directly and skip the providers.
 */
package com.bravefen.minstrel.admin.ui;

import com.bravefen.minstrel.admin.data.AdminQuarantineRepository;
import com.bravefen.minstrel.connectivity.NetworkStatusController;
import com.bravefen.minstrel.events.EventsStream;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds AdminQuarantineViewModel from three providers, queried in constructor order. Each get()
 * makes a new instance, so the factory never caches a view model.
 */
public final class AdminQuarantineViewModel_Factory implements Factory<AdminQuarantineViewModel> {
  /**
   * Providers are kept rather than values, so every get() asks them again.
   */
  private final Provider<AdminQuarantineRepository> repositoryProvider;

  private final Provider<EventsStream> eventsStreamProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  private AdminQuarantineViewModel_Factory(Provider<AdminQuarantineRepository> repositoryProvider,
      Provider<EventsStream> eventsStreamProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.eventsStreamProvider = eventsStreamProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public AdminQuarantineViewModel get() {
    // Whether the repository, stream and controller are shared between view models depends on how
    // these providers are scoped, not on this factory.
    return newInstance(repositoryProvider.get(), eventsStreamProvider.get(), networkStatusProvider.get());
  }

  public static AdminQuarantineViewModel_Factory create(
      Provider<AdminQuarantineRepository> repositoryProvider,
      Provider<EventsStream> eventsStreamProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    // The constructor is private, so this is the only way to obtain the factory.
    return new AdminQuarantineViewModel_Factory(repositoryProvider, eventsStreamProvider, networkStatusProvider);
  }

  /**
   * Builds directly from already-resolved values, in the AdminQuarantineViewModel constructor's
   * order.
   */
  public static AdminQuarantineViewModel newInstance(AdminQuarantineRepository repository,
      EventsStream eventsStream, NetworkStatusController networkStatus) {
    // All three parameter types differ, so passing them in the wrong order fails to compile
    // instead of miswiring.
    return new AdminQuarantineViewModel(repository, eventsStream, networkStatus);
  }
}
