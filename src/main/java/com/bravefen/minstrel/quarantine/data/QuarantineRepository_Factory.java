/*
 * Builds QuarantineRepository instances for Dagger. The factory keeps three providers, and each
 * get call takes a value from each one and passes them to the repository constructor. create wires
 * the providers once, and newInstance is the plain constructor path that works without providers.
 */
package com.bravefen.minstrel.quarantine.data;

import com.bravefen.minstrel.cache.db.dao.CachedQuarantineDao;
import com.bravefen.minstrel.cache.mutations.MutationQueue;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class QuarantineRepository_Factory implements Factory<QuarantineRepository> {
  /**
   * Each provider is read on every get call. Whether the repository shares its DAO, queue or
   * Retrofit with other objects depends on how each provider is scoped.
   */
  private final Provider<CachedQuarantineDao> daoProvider;

  private final Provider<MutationQueue> mutationQueueProvider;

  private final Provider<Retrofit> retrofitProvider;

  private QuarantineRepository_Factory(Provider<CachedQuarantineDao> daoProvider,
      Provider<MutationQueue> mutationQueueProvider, Provider<Retrofit> retrofitProvider) {
    this.daoProvider = daoProvider;
    this.mutationQueueProvider = mutationQueueProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public QuarantineRepository get() {
    // Arguments are resolved in constructor order: DAO, mutation queue, then Retrofit. Nothing is
    // cached here, so every call returns a new repository.
    return newInstance(daoProvider.get(), mutationQueueProvider.get(), retrofitProvider.get());
  }

  /**
   * The constructor is private, so this static method is the only way to obtain a factory.
   */
  public static QuarantineRepository_Factory create(Provider<CachedQuarantineDao> daoProvider,
      Provider<MutationQueue> mutationQueueProvider, Provider<Retrofit> retrofitProvider) {
    return new QuarantineRepository_Factory(daoProvider, mutationQueueProvider, retrofitProvider);
  }

  public static QuarantineRepository newInstance(CachedQuarantineDao dao,
      MutationQueue mutationQueue, Retrofit retrofit) {
    return new QuarantineRepository(dao, mutationQueue, retrofit);
  }
}
