/*
 * Turns the history key module's constant true into a stateless Dagger factory for the lazy
 * class-key map.
 */
package com.bravefen.minstrel.history.ui;

import dagger.internal.Factory;

public final class HistoryTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HistoryTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HistoryTabViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: class initialization builds the single INSTANCE on the first create(), and the
   * JVM makes that step thread-safe.
   */
  private static final class InstanceHolder {
    static final HistoryTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HistoryTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
