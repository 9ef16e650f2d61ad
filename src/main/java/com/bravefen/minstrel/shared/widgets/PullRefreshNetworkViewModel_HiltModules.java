/*
 * Registers PullRefreshNetworkViewModel in Dagger's class-keyed multibinding maps: BindsModule
 * puts the injected instance under the ViewModel type, and KeyModule puts a true flag under the
 * same class key.
 */
package com.bravefen.minstrel.shared.widgets;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PullRefreshNetworkViewModel_HiltModules {
  private PullRefreshNetworkViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PullRefreshNetworkViewModel.class)
    public abstract ViewModel binds(PullRefreshNetworkViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PullRefreshNetworkViewModel.class)
    public static boolean provide() {
      // The value is always true, so the map entry's key is the only thing that varies.
      return true;
    }
  }
}
