/*
 * Resolves a CachedArtistDao on request. get() fetches an AppDatabase from dbProvider and forwards
 * it to provideCachedArtistDao, which calls DatabaseModule.INSTANCE and rejects a null result.
 */
package com.bravefen.minstrel.cache.db;

import com.bravefen.minstrel.cache.db.dao.CachedArtistDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideCachedArtistDaoFactory implements Factory<CachedArtistDao> {
  /**
   * Nothing is cached in this class, so each get() reaches this provider again.
   */
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideCachedArtistDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CachedArtistDao get() {
    return provideCachedArtistDao(dbProvider.get());
  }

  /**
   * This is the only entry point, because the constructor is private.
   */
  public static DatabaseModule_ProvideCachedArtistDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideCachedArtistDaoFactory(dbProvider);
  }

  public static CachedArtistDao provideCachedArtistDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCachedArtistDao(db));
  }
}
