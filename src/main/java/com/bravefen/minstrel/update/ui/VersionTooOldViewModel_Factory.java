/*
 * Creates VersionTooOldViewModel objects from a NetworkStatusController and a SavedStateHandle.
 * The factory keeps one provider for each, and get() resolves both on every call before handing
 * them to newInstance, which runs the constructor.
 */
package com.bravefen.minstrel.update.ui;

import androidx.lifecycle.SavedStateHandle;

import com.bravefen.minstrel.connectivity.NetworkStatusController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VersionTooOldViewModel_Factory implements Factory<VersionTooOldViewModel> {
  private final Provider<NetworkStatusController> controllerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private VersionTooOldViewModel_Factory(Provider<NetworkStatusController> controllerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.controllerProvider = controllerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public VersionTooOldViewModel get() {
    // The SavedStateHandle is taken from its provider at call time, so each view model receives
    // whatever handle that provider supplies at that moment.
    return newInstance(controllerProvider.get(), savedStateHandleProvider.get());
  }

  public static VersionTooOldViewModel_Factory create(
      Provider<NetworkStatusController> controllerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new VersionTooOldViewModel_Factory(controllerProvider, savedStateHandleProvider);
  }

  public static VersionTooOldViewModel newInstance(NetworkStatusController controller,
      SavedStateHandle savedStateHandle) {
    return new VersionTooOldViewModel(controller, savedStateHandle);
  }
}
