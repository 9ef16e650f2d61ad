/*
 * Adds UpdateBannerViewModel to two Dagger map multibindings under a lazy class key: the view
 * model itself as a ViewModel, and a constant true marker.
 */
package com.bravefen.minstrel.update.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UpdateBannerViewModel_HiltModules {
  /**
   * The private constructor keeps this class as a container for the modules, so it is never
   * created.
   */
  private UpdateBannerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The view model is bound directly into the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(UpdateBannerViewModel.class)
    public abstract ViewModel binds(UpdateBannerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UpdateBannerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
