/*
 * Supplies SettingsViewModel instances to the dependency graph. create stores an AuthController
 * provider and an AuthStore provider, and each get call takes one value from each and passes them
 * to newInstance, which runs the constructor, so every call yields a new view model.
 */
package com.bravefen.minstrel.settings.ui;

import com.bravefen.minstrel.auth.AuthController;
import com.bravefen.minstrel.auth.AuthStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<AuthController> authControllerProvider;

  private final Provider<AuthStore> authStoreProvider;

  private SettingsViewModel_Factory(Provider<AuthController> authControllerProvider,
      Provider<AuthStore> authStoreProvider) {
    this.authControllerProvider = authControllerProvider;
    this.authStoreProvider = authStoreProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The controller is fetched before the store, matching the constructor's parameter order; both
    // providers are asked again on each call.
    return newInstance(authControllerProvider.get(), authStoreProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<AuthController> authControllerProvider,
      Provider<AuthStore> authStoreProvider) {
    return new SettingsViewModel_Factory(authControllerProvider, authStoreProvider);
  }

  public static SettingsViewModel newInstance(AuthController authController, AuthStore authStore) {
    return new SettingsViewModel(authController, authStore);
  }
}
