/*
 * Builds a new ThemePreferenceViewModel on each get() by pulling an AuthStore from the held
 * provider and handing it to newInstance.
 */
package com.bravefen.minstrel.theme;

import com.bravefen.minstrel.auth.AuthStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ThemePreferenceViewModel_Factory implements Factory<ThemePreferenceViewModel> {
  private final Provider<AuthStore> authStoreProvider;

  private ThemePreferenceViewModel_Factory(Provider<AuthStore> authStoreProvider) {
    this.authStoreProvider = authStoreProvider;
  }

  @Override
  public ThemePreferenceViewModel get() {
    // The store is fetched on each call, not when the factory is built.
    return newInstance(authStoreProvider.get());
  }

  public static ThemePreferenceViewModel_Factory create(Provider<AuthStore> authStoreProvider) {
    return new ThemePreferenceViewModel_Factory(authStoreProvider);
  }

  public static ThemePreferenceViewModel newInstance(AuthStore authStore) {
    return new ThemePreferenceViewModel(authStore);
  }
}
