/*
 * Delivers CachedMutationDao objects. In get(), an AppDatabase from dbProvider goes to the static
 * provideCachedMutationDao, which calls DatabaseModule's INSTANCE and checks the result.
 */
package com.bravefen.minstrel.cache.db;

import com.bravefen.minstrel.cache.db.dao.CachedMutationDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideCachedMutationDaoFactory implements Factory<CachedMutationDao> {
  /**
   * Each call to get() fetches the database from this provider again.
   */
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideCachedMutationDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CachedMutationDao get() {
    return provideCachedMutationDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideCachedMutationDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideCachedMutationDaoFactory(dbProvider);
  }

  /**
   * The module call runs first, then checkNotNullFromProvides throws if it gave back null, so
   * callers never see a null DAO.
   */
  public static CachedMutationDao provideCachedMutationDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCachedMutationDao(db));
  }
}
