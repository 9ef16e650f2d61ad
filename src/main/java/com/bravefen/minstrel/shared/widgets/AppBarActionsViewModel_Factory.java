/*
 * Builds an AppBarActionsViewModel for Dagger: the factory keeps a Provider for the
 * AuthController, and each get call asks it for a controller and passes that to the static
 * newInstance method.
 */
package com.bravefen.minstrel.shared.widgets;

import com.bravefen.minstrel.auth.AuthController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppBarActionsViewModel_Factory implements Factory<AppBarActionsViewModel> {
  private final Provider<AuthController> authControllerProvider;

  private AppBarActionsViewModel_Factory(Provider<AuthController> authControllerProvider) {
    this.authControllerProvider = authControllerProvider;
  }

  @Override
  public AppBarActionsViewModel get() {
    // Every call makes a new view model, and the provider is asked again each time, so reuse of
    // the controller depends only on how that provider is scoped.
    return newInstance(authControllerProvider.get());
  }

  public static AppBarActionsViewModel_Factory create(
      Provider<AuthController> authControllerProvider) {
    return new AppBarActionsViewModel_Factory(authControllerProvider);
  }

  public static AppBarActionsViewModel newInstance(AuthController authController) {
    return new AppBarActionsViewModel(authController);
  }
}
