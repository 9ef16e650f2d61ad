/*
 * Registers TrackActionsViewModel in Dagger's class-keyed multibinding maps: BindsModule puts the
 * injected instance under the ViewModel type, and KeyModule puts a true flag under the same class
 * key.
 */
package com.bravefen.minstrel.shared.widgets.trackactions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TrackActionsViewModel_HiltModules {
  private TrackActionsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TrackActionsViewModel.class)
    public abstract ViewModel binds(TrackActionsViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TrackActionsViewModel.class)
    public static boolean provide() {
      // The value is always true, so the map entry's key is the only thing that varies.
      return true;
    }
  }
}
