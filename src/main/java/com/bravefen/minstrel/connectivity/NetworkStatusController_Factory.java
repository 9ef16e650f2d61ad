/*
 * Produces NetworkStatusController instances from a CoroutineScope, a ConnectivityObserver,
 * AuthStore and Retrofit, each obtained through a provider. create() stores the four providers,
 * and get() resolves them in that order and passes them straight to newInstance. No result is
 * cached here, so every get() call constructs a new controller.
 */
package com.bravefen.minstrel.connectivity;

import com.bravefen.minstrel.auth.AuthStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;

public final class NetworkStatusController_Factory implements Factory<NetworkStatusController> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ConnectivityObserver> connectivityProvider;

  private final Provider<AuthStore> authStoreProvider;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkStatusController_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<ConnectivityObserver> connectivityProvider, Provider<AuthStore> authStoreProvider,
      Provider<Retrofit> retrofitProvider) {
    this.scopeProvider = scopeProvider;
    this.connectivityProvider = connectivityProvider;
    this.authStoreProvider = authStoreProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NetworkStatusController get() {
    // Unlike the interceptor factory, this passes Retrofit eagerly, so building a controller
    // resolves the Retrofit provider immediately.
    return newInstance(scopeProvider.get(), connectivityProvider.get(), authStoreProvider.get(), retrofitProvider.get());
  }

  public static NetworkStatusController_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<ConnectivityObserver> connectivityProvider, Provider<AuthStore> authStoreProvider,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkStatusController_Factory(scopeProvider, connectivityProvider, authStoreProvider, retrofitProvider);
  }

  /**
   * Takes already-built dependencies in the same order that get() supplies them.
   */
  public static NetworkStatusController newInstance(CoroutineScope scope,
      ConnectivityObserver connectivity, AuthStore authStore, Retrofit retrofit) {
    return new NetworkStatusController(scope, connectivity, authStore, retrofit);
  }
}
