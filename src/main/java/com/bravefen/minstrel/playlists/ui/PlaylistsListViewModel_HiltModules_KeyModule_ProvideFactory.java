/*
 * Exposes KeyModule's true entry for PlaylistsListViewModel as a Dagger factory. create returns
 * one shared instance, built by the holder class on its first use, and get boxes the value from
 * provide, which delegates to KeyModule.
 */
package com.bravefen.minstrel.playlists.ui;

import dagger.internal.Factory;

public final class PlaylistsListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlaylistsListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlaylistsListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PlaylistsListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlaylistsListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
