/*
 * Supplies a CachedQuarantineDao. get() gets an AppDatabase from dbProvider and delegates to
 * provideCachedQuarantineDao, which calls DatabaseModule.INSTANCE and rejects a null return.
 */
package com.bravefen.minstrel.cache.db;

import com.bravefen.minstrel.cache.db.dao.CachedQuarantineDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideCachedQuarantineDaoFactory implements Factory<CachedQuarantineDao> {
  /**
   * This is called once per get() call, because results are not stored here.
   */
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideCachedQuarantineDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CachedQuarantineDao get() {
    return provideCachedQuarantineDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideCachedQuarantineDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideCachedQuarantineDaoFactory(dbProvider);
  }

  /**
   * The null check runs after the module returns, so a missing DAO fails at this point instead of
   * at its later use.
   */
  public static CachedQuarantineDao provideCachedQuarantineDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCachedQuarantineDao(db));
  }
}
