/*
 * Produces CachedHomeIndexDao objects. The database comes from dbProvider inside get(), and
 * provideCachedHomeIndexDao asks DatabaseModule's INSTANCE for the DAO bound to it.
 */
package com.bravefen.minstrel.cache.db;

import com.bravefen.minstrel.cache.db.dao.CachedHomeIndexDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideCachedHomeIndexDaoFactory implements Factory<CachedHomeIndexDao> {
  /**
   * This is queried once per get() call, because the factory stores no result.
   */
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideCachedHomeIndexDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CachedHomeIndexDao get() {
    return provideCachedHomeIndexDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideCachedHomeIndexDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideCachedHomeIndexDaoFactory(dbProvider);
  }

  /**
   * Dagger's null check turns a null return from the module into an exception instead of injecting
   * null.
   */
  public static CachedHomeIndexDao provideCachedHomeIndexDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCachedHomeIndexDao(db));
  }
}
