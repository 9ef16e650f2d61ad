/*
 * Supplies HiddenTabViewModel instances. It takes a QuarantineRepository, an EventsStream and a
 * NetworkStatusController from their providers and hands them to the view model constructor.
 * create stores the providers, get resolves them on each call, and newInstance makes the
 * constructor call itself.
 */
package com.bravefen.minstrel.quarantine.ui;

import com.bravefen.minstrel.connectivity.NetworkStatusController;
import com.bravefen.minstrel.events.EventsStream;
import com.bravefen.minstrel.quarantine.data.QuarantineRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HiddenTabViewModel_Factory implements Factory<HiddenTabViewModel> {
  /**
   * This is held as a provider rather than an instance, so the repository is looked up only when a
   * view model is actually built.
   */
  private final Provider<QuarantineRepository> repositoryProvider;

  private final Provider<EventsStream> eventsStreamProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  private HiddenTabViewModel_Factory(Provider<QuarantineRepository> repositoryProvider,
      Provider<EventsStream> eventsStreamProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.eventsStreamProvider = eventsStreamProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public HiddenTabViewModel get() {
    // Each call builds a new view model. Arguments are resolved in the order repository, events
    // stream, network status, which matches the constructor signature.
    return newInstance(repositoryProvider.get(), eventsStreamProvider.get(), networkStatusProvider.get());
  }

  public static HiddenTabViewModel_Factory create(Provider<QuarantineRepository> repositoryProvider,
      Provider<EventsStream> eventsStreamProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    return new HiddenTabViewModel_Factory(repositoryProvider, eventsStreamProvider, networkStatusProvider);
  }

  /**
   * Callers that already hold all three dependencies can build a view model here without going
   * through providers.
   */
  public static HiddenTabViewModel newInstance(QuarantineRepository repository,
      EventsStream eventsStream, NetworkStatusController networkStatus) {
    return new HiddenTabViewModel(repository, eventsStream, networkStatus);
  }
}
