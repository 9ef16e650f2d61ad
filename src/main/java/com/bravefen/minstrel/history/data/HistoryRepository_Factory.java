/*
 * Creates HistoryRepository objects for Dagger from providers of the cached history snapshot DAO,
 * a JSON codec and a Retrofit instance. The private constructor forces callers through create(),
 * which stores the providers without resolving them.
 */
package com.bravefen.minstrel.history.data;

import com.bravefen.minstrel.cache.db.dao.CachedHistorySnapshotDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import retrofit2.Retrofit;

public final class HistoryRepository_Factory implements Factory<HistoryRepository> {
  private final Provider<CachedHistorySnapshotDao> snapshotDaoProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<Retrofit> retrofitProvider;

  private HistoryRepository_Factory(Provider<CachedHistorySnapshotDao> snapshotDaoProvider,
      Provider<Json> jsonProvider, Provider<Retrofit> retrofitProvider) {
    this.snapshotDaoProvider = snapshotDaoProvider;
    this.jsonProvider = jsonProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HistoryRepository get() {
    // Dependencies are fetched in constructor order on each call. Building the repository is
    // therefore deferred until it is first requested and repeated on every later request.
    return newInstance(snapshotDaoProvider.get(), jsonProvider.get(), retrofitProvider.get());
  }

  public static HistoryRepository_Factory create(
      Provider<CachedHistorySnapshotDao> snapshotDaoProvider, Provider<Json> jsonProvider,
      Provider<Retrofit> retrofitProvider) {
    return new HistoryRepository_Factory(snapshotDaoProvider, jsonProvider, retrofitProvider);
  }

  /**
   * Direct path for callers that already hold all three dependencies.
   */
  public static HistoryRepository newInstance(CachedHistorySnapshotDao snapshotDao, Json json,
      Retrofit retrofit) {
    return new HistoryRepository(snapshotDao, json, retrofit);
  }
}
