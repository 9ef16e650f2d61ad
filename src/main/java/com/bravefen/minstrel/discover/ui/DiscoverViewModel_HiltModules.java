/*
 * Registers the discover view model in Hilt's view-model maps under a lazy class key, which names
 * the class by string. BindsModule maps that key to the injected instance, and KeyModule maps the
 * same key to a constant true.
 */
package com.bravefen.minstrel.discover.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DiscoverViewModel_HiltModules {

  private DiscoverViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {

    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(DiscoverViewModel.class)
    public abstract ViewModel binds(DiscoverViewModel input);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(DiscoverViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
