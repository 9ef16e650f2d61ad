/*
 * Registers StorageViewModel in two multibinding maps keyed lazily by its class: BindsModule maps
 * the key to the view model as a ViewModel, and KeyModule maps the same key to true.
 */
package com.bravefen.minstrel.settings.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StorageViewModel_HiltModules {
  private StorageViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StorageViewModel.class)
    public abstract ViewModel binds(StorageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StorageViewModel.class)
    public static boolean provide() {
      // Constant value; the class key alone sets this entry apart in the map.
      return true;
    }
  }
}
