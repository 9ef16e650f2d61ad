/*
 * Registers AboutCardViewModel in two multibinding maps keyed lazily by its class: BindsModule
 * maps the key to the view model itself, typed as ViewModel, while KeyModule maps the same key to
 * true.
 */
package com.bravefen.minstrel.settings.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AboutCardViewModel_HiltModules {
  private AboutCardViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AboutCardViewModel.class)
    public abstract ViewModel binds(AboutCardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AboutCardViewModel.class)
    public static boolean provide() {
      // Constant result, so the class key is the only thing that sets this entry apart.
      return true;
    }
  }
}
