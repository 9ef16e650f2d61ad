package com.bravefen.minstrel.auth.ui;

import com.bravefen.minstrel.auth.AuthStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds ServerUrlViewModel from one provider, queried in constructor order. Each get() makes a
 * new instance, so the factory never caches a view model.
 */
public final class ServerUrlViewModel_Factory implements Factory<ServerUrlViewModel> {
  private final Provider<AuthStore> authStoreProvider;

  private ServerUrlViewModel_Factory(Provider<AuthStore> authStoreProvider) {
    this.authStoreProvider = authStoreProvider;
  }

  @Override
  public ServerUrlViewModel get() {
    return newInstance(authStoreProvider.get());
  }

  public static ServerUrlViewModel_Factory create(Provider<AuthStore> authStoreProvider) {
    return new ServerUrlViewModel_Factory(authStoreProvider);
  }

  /**
   * Builds directly from already-resolved values, in the ServerUrlViewModel constructor's order.
   */
  public static ServerUrlViewModel newInstance(AuthStore authStore) {
    return new ServerUrlViewModel(authStore);
  }
}
