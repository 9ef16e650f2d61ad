/*
 * Wires DiscoverRepository into the dependency graph from a mutation queue provider and a Retrofit
 * provider; get reads both and builds a new repository through newInstance on every call.
 */
package com.bravefen.minstrel.discover.data;

import com.bravefen.minstrel.cache.mutations.MutationQueue;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class DiscoverRepository_Factory implements Factory<DiscoverRepository> {
  private final Provider<MutationQueue> mutationQueueProvider;

  private final Provider<Retrofit> retrofitProvider;

  private DiscoverRepository_Factory(Provider<MutationQueue> mutationQueueProvider,
      Provider<Retrofit> retrofitProvider) {
    this.mutationQueueProvider = mutationQueueProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DiscoverRepository get() {
    // The queue comes first and Retrofit second, matching the constructor's parameter order.
    return newInstance(mutationQueueProvider.get(), retrofitProvider.get());
  }

  public static DiscoverRepository_Factory create(Provider<MutationQueue> mutationQueueProvider,
      Provider<Retrofit> retrofitProvider) {
    return new DiscoverRepository_Factory(mutationQueueProvider, retrofitProvider);
  }

  /**
   * Static path for callers that hold both values directly and need no providers.
   */
  public static DiscoverRepository newInstance(MutationQueue mutationQueue, Retrofit retrofit) {
    return new DiscoverRepository(mutationQueue, retrofit);
  }
}
