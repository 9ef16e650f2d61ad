/*
 * Registers HiddenTabViewModel in two Dagger maps keyed lazily by its class. BindsModule maps the
 * key to the view model as a ViewModel, and KeyModule maps the same key to true.
 */
package com.bravefen.minstrel.quarantine.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HiddenTabViewModel_HiltModules {
  private HiddenTabViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The view model is bound under its ViewModel supertype so that all values in the map share
     * one type.
     */
    @Binds
    @IntoMap
    @LazyClassKey(HiddenTabViewModel.class)
    public abstract ViewModel binds(HiddenTabViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HiddenTabViewModel.class)
    public static boolean provide() {
      // The value is always true, so this map carries information only through the keys it holds.
      return true;
    }
  }
}
