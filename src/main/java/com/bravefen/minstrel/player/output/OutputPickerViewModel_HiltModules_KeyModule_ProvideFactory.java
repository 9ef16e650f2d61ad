/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>. One shared factory instance returns
 * true on every get(), boxed to Boolean.
 */
package com.bravefen.minstrel.player.output;

import dagger.internal.Factory;

public final class OutputPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OutputPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OutputPickerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the shared instance until create() first touches it, and
   * class initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    static final OutputPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OutputPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
