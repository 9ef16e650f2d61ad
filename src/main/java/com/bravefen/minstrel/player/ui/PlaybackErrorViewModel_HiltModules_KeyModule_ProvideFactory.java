/*
 * Exposes KeyModule's true entry as a Dagger factory. create returns one shared instance, which
 * the nested holder class builds on its first use. get boxes the value from provide, and provide
 * delegates to KeyModule.
 */
package com.bravefen.minstrel.player.ui;

import dagger.internal.Factory;

public final class PlaybackErrorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlaybackErrorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlaybackErrorViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PlaybackErrorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlaybackErrorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
