/*
 * Supplies AuthSessionDao objects for injection. get() takes an AppDatabase from the held provider
 * and passes it to the static provideAuthSessionDao, which delegates to DatabaseModule.
 */
package com.bravefen.minstrel.cache.db;

import com.bravefen.minstrel.cache.db.dao.AuthSessionDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideAuthSessionDaoFactory implements Factory<AuthSessionDao> {
  /**
   * This is read again on every get() call, and no DAO is kept here.
   */
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideAuthSessionDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AuthSessionDao get() {
    return provideAuthSessionDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideAuthSessionDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideAuthSessionDaoFactory(dbProvider);
  }

  /**
   * This can be called without a factory instance. If the module returns null,
   * checkNotNullFromProvides throws rather than passing the null on.
   */
  public static AuthSessionDao provideAuthSessionDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAuthSessionDao(db));
  }
}
