/*
 * Resolves CachedResumeStateDao objects. get() takes an AppDatabase from dbProvider and hands it
 * to provideCachedResumeStateDao, which returns the DAO DatabaseModule's INSTANCE builds from it.
 */
package com.bravefen.minstrel.cache.db;

import com.bravefen.minstrel.cache.db.dao.CachedResumeStateDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideCachedResumeStateDaoFactory implements Factory<CachedResumeStateDao> {
  /**
   * No DAO is kept in this factory, so each get() consults this provider again.
   */
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideCachedResumeStateDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CachedResumeStateDao get() {
    return provideCachedResumeStateDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideCachedResumeStateDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideCachedResumeStateDaoFactory(dbProvider);
  }

  /**
   * A null from the module throws here. Callers holding an AppDatabase can call this without a
   * factory.
   */
  public static CachedResumeStateDao provideCachedResumeStateDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCachedResumeStateDao(db));
  }
}
