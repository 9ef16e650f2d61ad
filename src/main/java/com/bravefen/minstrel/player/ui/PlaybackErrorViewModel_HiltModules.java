/*
 * Declares two Dagger modules that register PlaybackErrorViewModel in map multibindings under a
 * lazy class key. BindsModule maps the key to the view model exposed as a ViewModel, and KeyModule
 * maps the same key to the value true.
 */
package com.bravefen.minstrel.player.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlaybackErrorViewModel_HiltModules {
  private PlaybackErrorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PlaybackErrorViewModel.class)
    public abstract ViewModel binds(PlaybackErrorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PlaybackErrorViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
