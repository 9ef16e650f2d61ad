package com.bravefen.minstrel.auth.ui;

import com.bravefen.minstrel.cache.db.dao.AuthSessionDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds AuthGateViewModel from one provider, queried in constructor order. Each get() makes a
 * new instance, so the factory never caches a view model.
 */
public final class AuthGateViewModel_Factory implements Factory<AuthGateViewModel> {
  private final Provider<AuthSessionDao> daoProvider;

  private AuthGateViewModel_Factory(Provider<AuthSessionDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public AuthGateViewModel get() {
    return newInstance(daoProvider.get());
  }

  public static AuthGateViewModel_Factory create(Provider<AuthSessionDao> daoProvider) {
    return new AuthGateViewModel_Factory(daoProvider);
  }

  /**
   * Builds directly from already-resolved values, in the AuthGateViewModel constructor's order.
   */
  public static AuthGateViewModel newInstance(AuthSessionDao dao) {
    return new AuthGateViewModel(dao);
  }
}
