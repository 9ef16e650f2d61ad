/*
 * Builds MutationQueue objects from a CachedMutationDao provider and a Json provider that are
 * stored at construction. The factory caches nothing, so each get() call asks both providers again
 * and constructs a new queue.
 */
package com.bravefen.minstrel.cache.mutations;

import com.bravefen.minstrel.cache.db.dao.CachedMutationDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class MutationQueue_Factory implements Factory<MutationQueue> {
  private final Provider<CachedMutationDao> daoProvider;

  private final Provider<Json> jsonProvider;

  private MutationQueue_Factory(Provider<CachedMutationDao> daoProvider,
      Provider<Json> jsonProvider) {
    this.daoProvider = daoProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public MutationQueue get() {
    // The providers are read in the constructor's parameter order, dao before json, which is also
    // the order newInstance passes them on.
    return newInstance(daoProvider.get(), jsonProvider.get());
  }

  public static MutationQueue_Factory create(Provider<CachedMutationDao> daoProvider,
      Provider<Json> jsonProvider) {
    return new MutationQueue_Factory(daoProvider, jsonProvider);
  }

  public static MutationQueue newInstance(CachedMutationDao dao, Json json) {
    return new MutationQueue(dao, json);
  }
}
