package com.bravefen.minstrel.auth.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Registers AuthGateViewModel under its class key twice: once bound as a ViewModel,
 * and once as a marker entry.
 */
public final class AuthGateViewModel_HiltModules {
  private AuthGateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AuthGateViewModel.class)
    public abstract ViewModel binds(AuthGateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AuthGateViewModel.class)
    public static boolean provide() {
      // The value is always true; the entry exists to register the key.
      return true;
    }
  }
}
