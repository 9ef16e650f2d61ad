/*
 * Hands out a CachedHistorySnapshotDao. get() first asks dbProvider for an AppDatabase, then
 * provideCachedHistorySnapshotDao obtains the DAO for that database from DatabaseModule's
 * INSTANCE.
 */
package com.bravefen.minstrel.cache.db;

import com.bravefen.minstrel.cache.db.dao.CachedHistorySnapshotDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideCachedHistorySnapshotDaoFactory implements Factory<CachedHistorySnapshotDao> {
  /**
   * This factory holds only this provider and no DAO, so every get() goes back through it.
   */
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideCachedHistorySnapshotDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CachedHistorySnapshotDao get() {
    return provideCachedHistorySnapshotDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideCachedHistorySnapshotDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideCachedHistorySnapshotDaoFactory(dbProvider);
  }

  /**
   * Callers that already hold an AppDatabase can use this static path directly, and a null from
   * the module throws here.
   */
  public static CachedHistorySnapshotDao provideCachedHistorySnapshotDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCachedHistorySnapshotDao(db));
  }
}
