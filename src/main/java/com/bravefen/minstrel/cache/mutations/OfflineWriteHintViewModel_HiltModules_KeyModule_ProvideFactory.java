/*
 * Shares one stateless factory whose get() boxes KeyModule's constant true into a Boolean.
 */
package com.bravefen.minstrel.cache.mutations;

import dagger.internal.Factory;

public final class OfflineWriteHintViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OfflineWriteHintViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OfflineWriteHintViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on first access, so INSTANCE is created once and every
   * create() call returns that same object.
   */
  private static final class InstanceHolder {
    static final OfflineWriteHintViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OfflineWriteHintViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
