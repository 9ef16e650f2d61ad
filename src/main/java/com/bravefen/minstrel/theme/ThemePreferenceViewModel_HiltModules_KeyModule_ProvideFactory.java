/*
 * Wraps KeyModule.provide() as a Factory of Boolean, and create() hands out one shared instance.
 */
package com.bravefen.minstrel.theme;

import dagger.internal.Factory;

public final class ThemePreferenceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ThemePreferenceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ThemePreferenceViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the single instance until create() first touches it, through
   * the JVM's lazy class initialization.
   */
  private static final class InstanceHolder {
    static final ThemePreferenceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ThemePreferenceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
