/*
 * Registers LikedTabViewModel with Hilt's view-model multibindings. BindsModule puts it into a map
 * of ViewModel keyed by its class, and KeyModule puts true under the same key into a Boolean map.
 */
package com.bravefen.minstrel.likes.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LikedTabViewModel_HiltModules {
  private LikedTabViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LikedTabViewModel.class)
    public abstract ViewModel binds(LikedTabViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LikedTabViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
