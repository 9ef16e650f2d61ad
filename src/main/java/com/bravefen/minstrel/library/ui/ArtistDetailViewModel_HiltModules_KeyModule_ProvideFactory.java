/*
 * Exposes the true value from KeyModule as a Factory of Boolean; create returns one shared
 * instance, because the factory holds no state.
 */
package com.bravefen.minstrel.library.ui;

import dagger.internal.Factory;

public final class ArtistDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ArtistDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ArtistDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds INSTANCE lazily, once, when create first reads it.
   */
  private static final class InstanceHolder {
    static final ArtistDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ArtistDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
