/*
 * Assembles a MutationReplayer from six providers: the mutation DAO, AuthStore, Json, a
 * CoroutineScope, NetworkStatusController and Retrofit. create() only stores the providers, and
 * nothing is resolved until get(), which reads every provider once per call and hands the values
 * to newInstance. No instance is cached here, so repeated get() calls construct separate
 * replayers, and they share dependencies only where a provider itself returns the same object.
 */
package com.bravefen.minstrel.cache.mutations;

import com.bravefen.minstrel.auth.AuthStore;
import com.bravefen.minstrel.cache.db.dao.CachedMutationDao;
import com.bravefen.minstrel.connectivity.NetworkStatusController;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

import retrofit2.Retrofit;

public final class MutationReplayer_Factory implements Factory<MutationReplayer> {
  private final Provider<CachedMutationDao> daoProvider;

  private final Provider<AuthStore> authStoreProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * The constructor is private, so create() is the only way to obtain a factory from outside.
   */
  private MutationReplayer_Factory(Provider<CachedMutationDao> daoProvider,
      Provider<AuthStore> authStoreProvider, Provider<Json> jsonProvider,
      Provider<CoroutineScope> scopeProvider, Provider<NetworkStatusController> networkStatusProvider,
      Provider<Retrofit> retrofitProvider) {
    this.daoProvider = daoProvider;
    this.authStoreProvider = authStoreProvider;
    this.jsonProvider = jsonProvider;
    this.scopeProvider = scopeProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MutationReplayer get() {
    // The provider order here must follow newInstance's parameter order; because all six types
    // differ, a swapped argument fails to compile rather than wiring the wrong dependency.
    return newInstance(daoProvider.get(), authStoreProvider.get(), jsonProvider.get(), scopeProvider.get(), networkStatusProvider.get(), retrofitProvider.get());
  }

  public static MutationReplayer_Factory create(Provider<CachedMutationDao> daoProvider,
      Provider<AuthStore> authStoreProvider, Provider<Json> jsonProvider,
      Provider<CoroutineScope> scopeProvider, Provider<NetworkStatusController> networkStatusProvider,
      Provider<Retrofit> retrofitProvider) {
    return new MutationReplayer_Factory(daoProvider, authStoreProvider, jsonProvider, scopeProvider, networkStatusProvider, retrofitProvider);
  }

  public static MutationReplayer newInstance(CachedMutationDao dao, AuthStore authStore, Json json,
      CoroutineScope scope, NetworkStatusController networkStatus, Retrofit retrofit) {
    return new MutationReplayer(dao, authStore, json, scope, networkStatus, retrofit);
  }
}
