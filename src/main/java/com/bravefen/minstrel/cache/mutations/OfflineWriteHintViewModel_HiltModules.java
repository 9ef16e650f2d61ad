/*
 * Declares two map contributions under the same class key for OfflineWriteHintViewModel. One maps
 * the key to the constant true, and the other binds the injected view model as a ViewModel value.
 * Neither outer class can be instantiated.
 */
package com.bravefen.minstrel.cache.mutations;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OfflineWriteHintViewModel_HiltModules {
  private OfflineWriteHintViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        OfflineWriteHintViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        OfflineWriteHintViewModel.class
    )
    public abstract ViewModel binds(OfflineWriteHintViewModel viewModel);
  }
}
