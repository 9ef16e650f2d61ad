/*
 * Yields CachedAlbumDao objects. get() resolves an AppDatabase through dbProvider, then the static
 * provideCachedAlbumDao asks DatabaseModule's INSTANCE for the DAO built from that database.
 */
package com.bravefen.minstrel.cache.db;

import com.bravefen.minstrel.cache.db.dao.CachedAlbumDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideCachedAlbumDaoFactory implements Factory<CachedAlbumDao> {
  private final Provider<AppDatabase> dbProvider;

  /**
   * The constructor is private, so create() is the only way to build this factory.
   */
  private DatabaseModule_ProvideCachedAlbumDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CachedAlbumDao get() {
    return provideCachedAlbumDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideCachedAlbumDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideCachedAlbumDaoFactory(dbProvider);
  }

  /**
   * A null DAO from the module ends in an exception here, not a null result.
   */
  public static CachedAlbumDao provideCachedAlbumDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCachedAlbumDao(db));
  }
}
