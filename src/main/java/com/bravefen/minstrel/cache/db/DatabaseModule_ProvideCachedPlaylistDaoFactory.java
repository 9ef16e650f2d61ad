/*
 * Makes CachedPlaylistDao objects available. get() resolves the AppDatabase through dbProvider and
 * passes it to provideCachedPlaylistDao, which returns DatabaseModule.INSTANCE's DAO for it.
 */
package com.bravefen.minstrel.cache.db;

import com.bravefen.minstrel.cache.db.dao.CachedPlaylistDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideCachedPlaylistDaoFactory implements Factory<CachedPlaylistDao> {
  /**
   * This is the sole state of the factory, consulted freshly on each get() call.
   */
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideCachedPlaylistDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CachedPlaylistDao get() {
    return provideCachedPlaylistDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideCachedPlaylistDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideCachedPlaylistDaoFactory(dbProvider);
  }

  /**
   * This works without a factory instance. A null from the module raises an exception rather than
   * propagating.
   */
  public static CachedPlaylistDao provideCachedPlaylistDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCachedPlaylistDao(db));
  }
}
