/*
 * Provides CachedLikeDao objects. get() pulls an AppDatabase from dbProvider, and
 * provideCachedLikeDao turns it into the DAO via DatabaseModule.INSTANCE, refusing a null.
 */
package com.bravefen.minstrel.cache.db;

import com.bravefen.minstrel.cache.db.dao.CachedLikeDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideCachedLikeDaoFactory implements Factory<CachedLikeDao> {
  /**
   * This is read on each get() call, because no DAO is remembered between calls.
   */
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideCachedLikeDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CachedLikeDao get() {
    return provideCachedLikeDao(dbProvider.get());
  }

  /**
   * The constructor is private, so this static method is the only way to obtain a factory.
   */
  public static DatabaseModule_ProvideCachedLikeDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideCachedLikeDaoFactory(dbProvider);
  }

  public static CachedLikeDao provideCachedLikeDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCachedLikeDao(db));
  }
}
