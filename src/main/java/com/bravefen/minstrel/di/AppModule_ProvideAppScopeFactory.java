/*
 * Gives Dagger the app-wide CoroutineScope by delegating to AppModule. Each get() builds a new
 * SupervisorJob scope, while create() returns one shared factory instance.
 */
package com.bravefen.minstrel.di;

import dagger.internal.Factory;
import kotlinx.coroutines.CoroutineScope;

public final class AppModule_ProvideAppScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideAppScope();
  }

  public static AppModule_ProvideAppScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideAppScope() {
    return AppModule.INSTANCE.provideAppScope();
  }

  /**
   * The single factory is created when create() first loads this holder class.
   */
  private static final class InstanceHolder {
    static final AppModule_ProvideAppScopeFactory INSTANCE = new AppModule_ProvideAppScopeFactory();
  }
}
