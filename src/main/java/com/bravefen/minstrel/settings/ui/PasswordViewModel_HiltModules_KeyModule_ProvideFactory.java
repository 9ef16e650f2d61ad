/*
 * Presents the constant from PasswordViewModel_HiltModules.KeyModule as a Factory<Boolean>. create
 * returns one shared instance, and get boxes the boolean from provide.
 */
package com.bravefen.minstrel.settings.ui;

import dagger.internal.Factory;

public final class PasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PasswordViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE lives in a holder class, so it is only created once create first reads it.
   */
  private static final class InstanceHolder {
    static final PasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PasswordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
