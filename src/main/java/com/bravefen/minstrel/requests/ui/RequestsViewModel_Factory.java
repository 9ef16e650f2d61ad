/*
 * Supplies RequestsViewModel instances by resolving a RequestsRepository, an EventsStream and a
 * NetworkStatusController from providers and passing them to the constructor. create stores the
 * providers once, get resolves them on each call, and newInstance holds the constructor call so
 * that callers with ready instances can skip the providers.
 */
package com.bravefen.minstrel.requests.ui;

import com.bravefen.minstrel.connectivity.NetworkStatusController;
import com.bravefen.minstrel.events.EventsStream;
import com.bravefen.minstrel.requests.data.RequestsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RequestsViewModel_Factory implements Factory<RequestsViewModel> {
  /**
   * This is kept as a provider, so the repository is requested only when get runs.
   */
  private final Provider<RequestsRepository> repositoryProvider;

  private final Provider<EventsStream> eventsStreamProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  private RequestsViewModel_Factory(Provider<RequestsRepository> repositoryProvider,
      Provider<EventsStream> eventsStreamProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    this.repositoryProvider = repositoryProvider;
    this.eventsStreamProvider = eventsStreamProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public RequestsViewModel get() {
    // Providers are resolved on every call, so a new view model is built each time. Whether the
    // repository or stream is shared depends on the scope behind each provider.
    return newInstance(repositoryProvider.get(), eventsStreamProvider.get(), networkStatusProvider.get());
  }

  public static RequestsViewModel_Factory create(Provider<RequestsRepository> repositoryProvider,
      Provider<EventsStream> eventsStreamProvider,
      Provider<NetworkStatusController> networkStatusProvider) {
    return new RequestsViewModel_Factory(repositoryProvider, eventsStreamProvider, networkStatusProvider);
  }

  public static RequestsViewModel newInstance(RequestsRepository repository,
      EventsStream eventsStream, NetworkStatusController networkStatus) {
    return new RequestsViewModel(repository, eventsStream, networkStatus);
  }
}
