/*
 * Gives Dagger a Json by delegating to AppModule. Each get() builds a new Json that ignores
 * unknown keys, and create() returns one shared factory instance.
 */
package com.bravefen.minstrel.di;

import dagger.internal.Factory;
import kotlinx.serialization.json.Json;

public final class AppModule_ProvideJsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provideJson();
  }

  public static AppModule_ProvideJsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json provideJson() {
    return AppModule.INSTANCE.provideJson();
  }

  private static final class InstanceHolder {
    static final AppModule_ProvideJsonFactory INSTANCE = new AppModule_ProvideJsonFactory();
  }
}
