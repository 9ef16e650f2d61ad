/*
 * Builds RequestsRepository instances from a MutationQueue provider and a Retrofit provider. Both
 * are resolved on every get call and passed to the repository constructor through newInstance.
 * Unlike the quarantine repository, no DAO is involved here.
 */
package com.bravefen.minstrel.requests.data;

import com.bravefen.minstrel.cache.mutations.MutationQueue;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class RequestsRepository_Factory implements Factory<RequestsRepository> {
  private final Provider<MutationQueue> mutationQueueProvider;

  private final Provider<Retrofit> retrofitProvider;

  private RequestsRepository_Factory(Provider<MutationQueue> mutationQueueProvider,
      Provider<Retrofit> retrofitProvider) {
    this.mutationQueueProvider = mutationQueueProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RequestsRepository get() {
    // Each get returns a new repository. Queue first, then Retrofit, matches the constructor
    // order.
    return newInstance(mutationQueueProvider.get(), retrofitProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain a factory.
   */
  public static RequestsRepository_Factory create(Provider<MutationQueue> mutationQueueProvider,
      Provider<Retrofit> retrofitProvider) {
    return new RequestsRepository_Factory(mutationQueueProvider, retrofitProvider);
  }

  public static RequestsRepository newInstance(MutationQueue mutationQueue, Retrofit retrofit) {
    return new RequestsRepository(mutationQueue, retrofit);
  }
}
