/*
 * Supplies SyncMetadataDao objects. get() resolves an AppDatabase through dbProvider and forwards
 * it to provideSyncMetadataDao, which returns DatabaseModule.INSTANCE's DAO for that database.
 */
package com.bravefen.minstrel.cache.db;

import com.bravefen.minstrel.cache.db.dao.SyncMetadataDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideSyncMetadataDaoFactory implements Factory<SyncMetadataDao> {
  /**
   * Every get() call consults this provider afresh, because the factory stores no DAO.
   */
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideSyncMetadataDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SyncMetadataDao get() {
    return provideSyncMetadataDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideSyncMetadataDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideSyncMetadataDaoFactory(dbProvider);
  }

  /**
   * A null DAO from the module makes this throw, so injection never receives null.
   */
  public static SyncMetadataDao provideSyncMetadataDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSyncMetadataDao(db));
  }
}
