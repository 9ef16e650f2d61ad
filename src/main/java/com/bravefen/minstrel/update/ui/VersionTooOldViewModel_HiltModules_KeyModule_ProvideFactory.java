/*
 * Adapts KeyModule.provide() to the Factory interface, and create() returns a single shared
 * instance.
 */
package com.bravefen.minstrel.update.ui;

import dagger.internal.Factory;

public final class VersionTooOldViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VersionTooOldViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VersionTooOldViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder creates the instance only when create() first references it, using lazy class
   * initialization.
   */
  private static final class InstanceHolder {
    static final VersionTooOldViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VersionTooOldViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
