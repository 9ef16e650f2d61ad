/*
 * Provides AudioCacheIndexDao by resolving the AppDatabase provider and asking DatabaseModule for
 * the DAO. Each get() resolves the database again and keeps no result itself.
 */
package com.bravefen.minstrel.cache.db;

import com.bravefen.minstrel.cache.db.dao.AudioCacheIndexDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideAudioCacheIndexDaoFactory implements Factory<AudioCacheIndexDao> {
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideAudioCacheIndexDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AudioCacheIndexDao get() {
    return provideAudioCacheIndexDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideAudioCacheIndexDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideAudioCacheIndexDaoFactory(dbProvider);
  }

  public static AudioCacheIndexDao provideAudioCacheIndexDao(AppDatabase db) {
    // checkNotNullFromProvides throws if the module returns null, so this path never hands out a
    // null DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAudioCacheIndexDao(db));
  }
}
