/*
 * Registers OutputPickerViewModel in Hilt's view model map through two Dagger modules that share
 * one lazy class key. One module binds the instance as a ViewModel, and the other marks the key as
 * present with the value true.
 */
package com.bravefen.minstrel.player.output;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OutputPickerViewModel_HiltModules {
  private OutputPickerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OutputPickerViewModel.class)
    public abstract ViewModel binds(OutputPickerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OutputPickerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
