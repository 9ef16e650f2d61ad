/*
 * Builds a PullRefreshNetworkViewModel from two providers, one for the NetworkStatusController and
 * one for the SavedStateHandle; get takes one value from each and hands both to newInstance, which
 * calls the constructor.
 */
package com.bravefen.minstrel.shared.widgets;

import androidx.lifecycle.SavedStateHandle;

import com.bravefen.minstrel.connectivity.NetworkStatusController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PullRefreshNetworkViewModel_Factory implements Factory<PullRefreshNetworkViewModel> {
  private final Provider<NetworkStatusController> networkStatusProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private PullRefreshNetworkViewModel_Factory(
      Provider<NetworkStatusController> networkStatusProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.networkStatusProvider = networkStatusProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PullRefreshNetworkViewModel get() {
    // Each call asks both providers again, network status first, so whether either value is shared
    // between view models depends on how those providers are scoped.
    return newInstance(networkStatusProvider.get(), savedStateHandleProvider.get());
  }

  public static PullRefreshNetworkViewModel_Factory create(
      Provider<NetworkStatusController> networkStatusProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PullRefreshNetworkViewModel_Factory(networkStatusProvider, savedStateHandleProvider);
  }

  /**
   * The parameter order here must match the view model's constructor; both values are passed
   * through unchanged.
   */
  public static PullRefreshNetworkViewModel newInstance(NetworkStatusController networkStatus,
      SavedStateHandle savedStateHandle) {
    return new PullRefreshNetworkViewModel(networkStatus, savedStateHandle);
  }
}
