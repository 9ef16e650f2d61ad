/*
 * Wires DiagnosticsReporter into the dependency graph from eleven providers: an Android Context, a
 * coroutine scope, the diagnostic event DAO, the auth controller and store, the connectivity
 * observer and network status controller, the player and output picker controllers, remote player
 * state and a JSON codec. create stores the providers unresolved. get reads each one once, in
 * constructor order, and forwards the values through newInstance to the DiagnosticsReporter
 * constructor. Nothing is cached here, so each get call yields a new reporter, while each provider
 * decides whether the value it returns is shared.
 */
package com.bravefen.minstrel.diagnostics;

import android.content.Context;

import com.bravefen.minstrel.auth.AuthController;
import com.bravefen.minstrel.auth.AuthStore;
import com.bravefen.minstrel.cache.db.dao.DiagnosticEventDao;
import com.bravefen.minstrel.connectivity.ConnectivityObserver;
import com.bravefen.minstrel.connectivity.NetworkStatusController;
import com.bravefen.minstrel.player.PlayerController;
import com.bravefen.minstrel.player.RemotePlayerState;
import com.bravefen.minstrel.player.output.OutputPickerController;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

public final class DiagnosticsReporter_Factory implements Factory<DiagnosticsReporter> {
  /**
   * Providers are kept as they are and not resolved, so no dependency is fetched until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<DiagnosticEventDao> daoProvider;

  private final Provider<AuthController> authControllerProvider;

  private final Provider<AuthStore> authStoreProvider;

  private final Provider<ConnectivityObserver> connectivityProvider;

  private final Provider<NetworkStatusController> networkStatusProvider;

  private final Provider<PlayerController> playerControllerProvider;

  private final Provider<OutputPickerController> outputPickerProvider;

  private final Provider<RemotePlayerState> remoteStateProvider;

  private final Provider<Json> jsonProvider;

  /**
   * Private, so instances come only from create, which takes the same eleven providers in the same
   * order.
   */
  private DiagnosticsReporter_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<DiagnosticEventDao> daoProvider,
      Provider<AuthController> authControllerProvider, Provider<AuthStore> authStoreProvider,
      Provider<ConnectivityObserver> connectivityProvider,
      Provider<NetworkStatusController> networkStatusProvider,
      Provider<PlayerController> playerControllerProvider,
      Provider<OutputPickerController> outputPickerProvider,
      Provider<RemotePlayerState> remoteStateProvider, Provider<Json> jsonProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.daoProvider = daoProvider;
    this.authControllerProvider = authControllerProvider;
    this.authStoreProvider = authStoreProvider;
    this.connectivityProvider = connectivityProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.playerControllerProvider = playerControllerProvider;
    this.outputPickerProvider = outputPickerProvider;
    this.remoteStateProvider = remoteStateProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public DiagnosticsReporter get() {
    // All eleven parameter types differ, so an argument placed in the wrong slot fails to compile
    // rather than wiring the wrong object; a change to the constructor's parameters must be made
    // here, in create and in newInstance together.
    return newInstance(contextProvider.get(), scopeProvider.get(), daoProvider.get(), authControllerProvider.get(), authStoreProvider.get(), connectivityProvider.get(), networkStatusProvider.get(), playerControllerProvider.get(), outputPickerProvider.get(), remoteStateProvider.get(), jsonProvider.get());
  }

  public static DiagnosticsReporter_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider, Provider<DiagnosticEventDao> daoProvider,
      Provider<AuthController> authControllerProvider, Provider<AuthStore> authStoreProvider,
      Provider<ConnectivityObserver> connectivityProvider,
      Provider<NetworkStatusController> networkStatusProvider,
      Provider<PlayerController> playerControllerProvider,
      Provider<OutputPickerController> outputPickerProvider,
      Provider<RemotePlayerState> remoteStateProvider, Provider<Json> jsonProvider) {
    // The providers are passed on exactly as given, and none is read until get.
    return new DiagnosticsReporter_Factory(contextProvider, scopeProvider, daoProvider, authControllerProvider, authStoreProvider, connectivityProvider, networkStatusProvider, playerControllerProvider, outputPickerProvider, remoteStateProvider, jsonProvider);
  }

  /**
   * Builds a reporter directly from values the caller already holds, adding nothing beyond the
   * constructor call.
   */
  public static DiagnosticsReporter newInstance(Context context, CoroutineScope scope,
      DiagnosticEventDao dao, AuthController authController, AuthStore authStore,
      ConnectivityObserver connectivity, NetworkStatusController networkStatus,
      PlayerController playerController, OutputPickerController outputPicker,
      RemotePlayerState remoteState, Json json) {
    return new DiagnosticsReporter(context, scope, dao, authController, authStore, connectivity, networkStatus, playerController, outputPicker, remoteState, json);
  }
}
