/*
 * Gives out CachedPlaylistTrackDao objects. get() asks dbProvider for an AppDatabase, and
 * provideCachedPlaylistTrackDao obtains the DAO from DatabaseModule's INSTANCE, throwing on null.
 */
package com.bravefen.minstrel.cache.db;

import com.bravefen.minstrel.cache.db.dao.CachedPlaylistTrackDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideCachedPlaylistTrackDaoFactory implements Factory<CachedPlaylistTrackDao> {
  /**
   * This factory does not hold a DAO, so this provider is asked again on every get().
   */
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideCachedPlaylistTrackDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CachedPlaylistTrackDao get() {
    return provideCachedPlaylistTrackDao(dbProvider.get());
  }

  /**
   * The constructor is private, so this is the one way to obtain the factory.
   */
  public static DatabaseModule_ProvideCachedPlaylistTrackDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideCachedPlaylistTrackDaoFactory(dbProvider);
  }

  /**
   * This can be used directly when an AppDatabase is already at hand.
   */
  public static CachedPlaylistTrackDao provideCachedPlaylistTrackDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCachedPlaylistTrackDao(db));
  }
}
