/*
 * Builds UpdateBannerViewModel instances from an UpdateBannerController and an ApkInstaller. Each
 * get() asks both providers for a value, the controller first and then the installer, and passes
 * them to newInstance. The providers themselves are fixed when create() builds the factory.
 */
package com.bravefen.minstrel.update.ui;

import com.bravefen.minstrel.update.data.ApkInstaller;
import com.bravefen.minstrel.update.data.UpdateBannerController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateBannerViewModel_Factory implements Factory<UpdateBannerViewModel> {
  private final Provider<UpdateBannerController> controllerProvider;

  private final Provider<ApkInstaller> installerProvider;

  private UpdateBannerViewModel_Factory(Provider<UpdateBannerController> controllerProvider,
      Provider<ApkInstaller> installerProvider) {
    this.controllerProvider = controllerProvider;
    this.installerProvider = installerProvider;
  }

  @Override
  public UpdateBannerViewModel get() {
    // Each call gives a new view model, even when the providers return shared controller and
    // installer objects.
    return newInstance(controllerProvider.get(), installerProvider.get());
  }

  public static UpdateBannerViewModel_Factory create(
      Provider<UpdateBannerController> controllerProvider,
      Provider<ApkInstaller> installerProvider) {
    return new UpdateBannerViewModel_Factory(controllerProvider, installerProvider);
  }

  public static UpdateBannerViewModel newInstance(UpdateBannerController controller,
      ApkInstaller installer) {
    return new UpdateBannerViewModel(controller, installer);
  }
}
