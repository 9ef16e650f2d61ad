/*
 * Supplies the true value that KeyModule contributes for LikedTabViewModel, through one shared
 * factory instance.
 */
package com.bravefen.minstrel.likes.ui;

import dagger.internal.Factory;

public final class LikedTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LikedTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first use, so the single instance is created lazily and
    // only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LikedTabViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LikedTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LikedTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
