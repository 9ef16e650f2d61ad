/*
 * Exposes KeyModule.provide() through the Factory interface, and create() always returns the same
 * instance.
 */
package com.bravefen.minstrel.update.ui;

import dagger.internal.Factory;

public final class UpdateBannerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UpdateBannerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UpdateBannerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder builds the single instance lazily, when create() first loads this class.
   */
  private static final class InstanceHolder {
    static final UpdateBannerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpdateBannerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
