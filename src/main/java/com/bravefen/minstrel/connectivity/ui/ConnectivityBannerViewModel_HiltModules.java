/*
 * Declares two Dagger modules keyed by the ConnectivityBannerViewModel class. KeyModule puts a
 * boolean entry into a class-keyed map, and BindsModule puts the view model itself into a
 * class-keyed map of ViewModel.
 */
package com.bravefen.minstrel.connectivity.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConnectivityBannerViewModel_HiltModules {
  private ConnectivityBannerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConnectivityBannerViewModel.class)
    public static boolean provide() {
      // Only the entry's presence under this key matters, so the value is a constant.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ConnectivityBannerViewModel.class)
    public abstract ViewModel binds(ConnectivityBannerViewModel vm);
  }
}
