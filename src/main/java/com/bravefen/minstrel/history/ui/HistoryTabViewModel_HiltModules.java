/*
 * Enters the history tab view model into Hilt's view-model multibindings under a lazy class key,
 * which names the class by string. BindsModule maps that key to the instance, and KeyModule maps
 * it to a constant true.
 */
package com.bravefen.minstrel.history.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HistoryTabViewModel_HiltModules {

  private HistoryTabViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {

    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(HistoryTabViewModel.class)
    public abstract ViewModel binds(HistoryTabViewModel input);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(HistoryTabViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
