/*
 * Registers BrowseViewModel under a class key in two Dagger maps: BindsModule maps it to the view
 * model itself, exposed as a ViewModel, and KeyModule maps the same key to true.
 */
package com.bravefen.minstrel.library.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BrowseViewModel_HiltModules {
  private BrowseViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BrowseViewModel.class)
    public abstract ViewModel binds(BrowseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true; only the presence of the key matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BrowseViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
