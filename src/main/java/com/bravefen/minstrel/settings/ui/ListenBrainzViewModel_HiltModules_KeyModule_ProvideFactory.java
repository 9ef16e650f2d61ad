/*
 * Wraps the constant from ListenBrainzViewModel_HiltModules.KeyModule in a Factory<Boolean>.
 * create returns a single shared instance, and get boxes the boolean that provide returns.
 */
package com.bravefen.minstrel.settings.ui;

import dagger.internal.Factory;

public final class ListenBrainzViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ListenBrainzViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ListenBrainzViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Nested holder class, so INSTANCE is built only when create first touches it.
   */
  private static final class InstanceHolder {
    static final ListenBrainzViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ListenBrainzViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
