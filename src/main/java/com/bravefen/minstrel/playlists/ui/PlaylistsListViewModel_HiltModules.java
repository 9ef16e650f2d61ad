/*
 * Declares two Dagger modules that register PlaylistsListViewModel in map multibindings under a
 * lazy class key. BindsModule maps the key to the view model as a ViewModel, and KeyModule maps
 * the same key to the value true.
 */
package com.bravefen.minstrel.playlists.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlaylistsListViewModel_HiltModules {
  private PlaylistsListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PlaylistsListViewModel.class)
    public abstract ViewModel binds(PlaylistsListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PlaylistsListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
