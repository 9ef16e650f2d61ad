/*
 * Wraps KeyModule.provide as a Factory that returns a Boolean. create hands out one shared
 * instance held in a nested holder class, which the JVM initializes on first access.
 */
package com.bravefen.minstrel.quarantine.ui;

import dagger.internal.Factory;

public final class HiddenTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The boolean result is boxed to Boolean to satisfy the Factory interface.
    return provide();
  }

  public static HiddenTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HiddenTabViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final HiddenTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HiddenTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
