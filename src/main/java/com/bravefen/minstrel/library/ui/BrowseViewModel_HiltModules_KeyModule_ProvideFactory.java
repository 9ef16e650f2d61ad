/*
 * Exposes the true value from KeyModule as a Factory of Boolean; create returns one shared
 * instance, since the factory holds no state.
 */
package com.bravefen.minstrel.library.ui;

import dagger.internal.Factory;

public final class BrowseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BrowseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BrowseViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds INSTANCE lazily, once, when create first reads it.
   */
  private static final class InstanceHolder {
    static final BrowseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BrowseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
