/*
 * Builds ConnectivityBannerViewModel instances for the dependency graph: create stores two
 * providers, and each get call asks both for a value and passes them through newInstance to the
 * view model's constructor.
 */
package com.bravefen.minstrel.connectivity.ui;

import androidx.lifecycle.SavedStateHandle;

import com.bravefen.minstrel.connectivity.NetworkStatusController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConnectivityBannerViewModel_Factory implements Factory<ConnectivityBannerViewModel> {
  private final Provider<NetworkStatusController> networkStatusProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private ConnectivityBannerViewModel_Factory(
      Provider<NetworkStatusController> networkStatusProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.networkStatusProvider = networkStatusProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ConnectivityBannerViewModel get() {
    // Providers are read in constructor order, network status first and then saved state, and
    // nothing is cached here, so every get call builds a new view model.
    return newInstance(networkStatusProvider.get(), savedStateHandleProvider.get());
  }

  public static ConnectivityBannerViewModel_Factory create(
      Provider<NetworkStatusController> networkStatusProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ConnectivityBannerViewModel_Factory(networkStatusProvider, savedStateHandleProvider);
  }

  /**
   * Lets callers that already hold both values build the view model without going through
   * providers.
   */
  public static ConnectivityBannerViewModel newInstance(NetworkStatusController networkStatus,
      SavedStateHandle savedStateHandle) {
    return new ConnectivityBannerViewModel(networkStatus, savedStateHandle);
  }
}
