/*
 * Registers ArtistDetailViewModel under a class key in two Dagger maps: BindsModule maps it to the
 * view model itself, exposed as a ViewModel, and KeyModule maps the same key to true.
 */
package com.bravefen.minstrel.library.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ArtistDetailViewModel_HiltModules {
  private ArtistDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ArtistDetailViewModel.class)
    public abstract ViewModel binds(ArtistDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean carries no data; only the presence of the key matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ArtistDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
