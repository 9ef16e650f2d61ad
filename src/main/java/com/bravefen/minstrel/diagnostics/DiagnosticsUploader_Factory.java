/*
 * Wires DiagnosticsUploader into the dependency graph from six providers: the diagnostic event
 * DAO, auth store, JSON codec, coroutine scope, network status controller and Retrofit instance.
 * create stores them unresolved, and get reads each once per call and passes the values in
 * constructor order through newInstance, so every call builds a new uploader.
 */
package com.bravefen.minstrel.diagnostics;

import com.bravefen.minstrel.auth.AuthStore;
import com.bravefen.minstrel.cache.db.dao.DiagnosticEventDao;
import com.bravefen.minstrel.connectivity.NetworkStatusController;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

import retrofit2.Retrofit;

/**
 * Each field holds one constructor dependency's provider, in the order the constructor takes them.
 */
public final class DiagnosticsUploader_Factory implements Factory<DiagnosticsUploader> {
  private final Provider<DiagnosticEventDao> daoProvider;

  private final Provider<AuthStore> authStoreProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Private, so create is the only way in, and it forwards the providers unchanged.
   */
  private DiagnosticsUploader_Factory(Provider<DiagnosticEventDao> daoProvider,
      Provider<AuthStore> authStoreProvider, Provider<Json> jsonProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<NetworkStatusController> networkStatusProvider,
      Provider<Retrofit> retrofitProvider) {
    this.daoProvider = daoProvider;
    this.authStoreProvider = authStoreProvider;
    this.jsonProvider = jsonProvider;
    this.scopeProvider = scopeProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DiagnosticsUploader get() {
    // The six parameter types are all distinct, so the compiler rejects any argument put in the
    // wrong position; the order follows newInstance's signature.
    return newInstance(daoProvider.get(), authStoreProvider.get(), jsonProvider.get(), scopeProvider.get(), networkStatusProvider.get(), retrofitProvider.get());
  }

  public static DiagnosticsUploader_Factory create(Provider<DiagnosticEventDao> daoProvider,
      Provider<AuthStore> authStoreProvider, Provider<Json> jsonProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<NetworkStatusController> networkStatusProvider,
      Provider<Retrofit> retrofitProvider) {
    return new DiagnosticsUploader_Factory(daoProvider, authStoreProvider, jsonProvider, scopeProvider, networkStatusProvider, retrofitProvider);
  }

  /**
   * Lets callers that already hold all six values build an uploader without providers.
   */
  public static DiagnosticsUploader newInstance(DiagnosticEventDao dao, AuthStore authStore,
      Json json, CoroutineScope scope, NetworkStatusController networkStatus, Retrofit retrofit) {
    return new DiagnosticsUploader(dao, authStore, json, scope, networkStatus, retrofit);
  }
}
