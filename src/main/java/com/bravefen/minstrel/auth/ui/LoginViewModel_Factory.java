package com.bravefen.minstrel.auth.ui;

import com.bravefen.minstrel.auth.AuthController;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds LoginViewModel from one provider, queried in constructor order. Each get() makes a new
 * instance, so the factory never caches a view model.
 */
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AuthController> authProvider;

  private LoginViewModel_Factory(Provider<AuthController> authProvider) {
    this.authProvider = authProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(authProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AuthController> authProvider) {
    return new LoginViewModel_Factory(authProvider);
  }

  /**
   * Builds directly from already-resolved values, in the LoginViewModel constructor's order.
   */
  public static LoginViewModel newInstance(AuthController auth) {
    return new LoginViewModel(auth);
  }
}
