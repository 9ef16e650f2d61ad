/*
 * Provides DiagnosticEventDao objects. get() obtains an AppDatabase from dbProvider, and
 * provideDiagnosticEventDao converts it into the DAO via DatabaseModule's INSTANCE, throwing on
 * null.
 */
package com.bravefen.minstrel.cache.db;

import com.bravefen.minstrel.cache.db.dao.DiagnosticEventDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideDiagnosticEventDaoFactory implements Factory<DiagnosticEventDao> {
  /**
   * This provider is asked for the database on each get() call, because nothing is cached here.
   */
  private final Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvideDiagnosticEventDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DiagnosticEventDao get() {
    return provideDiagnosticEventDao(dbProvider.get());
  }

  /**
   * The constructor is private, so this is the only way callers obtain a factory.
   */
  public static DatabaseModule_ProvideDiagnosticEventDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideDiagnosticEventDaoFactory(dbProvider);
  }

  public static DiagnosticEventDao provideDiagnosticEventDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDiagnosticEventDao(db));
  }
}
