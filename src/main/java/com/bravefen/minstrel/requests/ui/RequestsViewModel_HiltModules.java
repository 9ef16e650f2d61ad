/*
 * Adds RequestsViewModel to two Dagger multibinding maps under a lazy class key. BindsModule maps
 * the key to the view model as a ViewModel, and KeyModule maps the same key to the constant true.
 */
package com.bravefen.minstrel.requests.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RequestsViewModel_HiltModules {
  private RequestsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The view model is bound under its ViewModel supertype so that map values share one type.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RequestsViewModel.class)
    public abstract ViewModel binds(RequestsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RequestsViewModel.class)
    public static boolean provide() {
      // Always true; only the presence of the key in this map varies.
      return true;
    }
  }
}
