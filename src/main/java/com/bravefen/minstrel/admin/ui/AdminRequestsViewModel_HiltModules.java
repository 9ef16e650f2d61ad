package com.bravefen.minstrel.admin.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Registers AdminRequestsViewModel under its class key twice: once bound as a ViewModel,
 * and once as a marker entry.
 */
public final class AdminRequestsViewModel_HiltModules {
  private AdminRequestsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AdminRequestsViewModel.class)
    public abstract ViewModel binds(AdminRequestsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdminRequestsViewModel.class)
    public static boolean provide() {
      // The value is always true; the entry exists to register the key.
      return true;
    }
  }
}
