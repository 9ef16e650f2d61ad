/*
 * Produces CachedTrackDao objects. get() fetches an AppDatabase via dbProvider, then
 * provideCachedTrackDao asks DatabaseModule.INSTANCE for the matching DAO and checks it is
 * non-null.
 */
package com.bravefen.minstrel.cache.db;

import com.bravefen.minstrel.cache.db.dao.CachedTrackDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideCachedTrackDaoFactory implements Factory<CachedTrackDao> {
  /**
   * This is read on every get() call, because the factory holds no cached result.
   */
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideCachedTrackDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CachedTrackDao get() {
    return provideCachedTrackDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideCachedTrackDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideCachedTrackDaoFactory(dbProvider);
  }

  /**
   * If the module returns null, this throws instead of handing null onward.
   */
  public static CachedTrackDao provideCachedTrackDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCachedTrackDao(db));
  }
}
