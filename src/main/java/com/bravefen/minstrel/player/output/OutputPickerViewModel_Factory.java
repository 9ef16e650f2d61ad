/*
 * Builds OutputPickerViewModel from an OutputPickerController and an ActiveUpnpHolder. Both are
 * fetched from providers when get() runs and passed to the constructor through newInstance().
 */
package com.bravefen.minstrel.player.output;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OutputPickerViewModel_Factory implements Factory<OutputPickerViewModel> {
  private final Provider<OutputPickerController> controllerProvider;

  private final Provider<ActiveUpnpHolder> activeUpnpHolderProvider;

  private OutputPickerViewModel_Factory(Provider<OutputPickerController> controllerProvider,
      Provider<ActiveUpnpHolder> activeUpnpHolderProvider) {
    this.controllerProvider = controllerProvider;
    this.activeUpnpHolderProvider = activeUpnpHolderProvider;
  }

  @Override
  public OutputPickerViewModel get() {
    // The controller is requested before the holder on each call. If the holder provider is
    // scoped, the view model and the controller it receives hold the same ActiveUpnpHolder.
    return newInstance(controllerProvider.get(), activeUpnpHolderProvider.get());
  }

  public static OutputPickerViewModel_Factory create(
      Provider<OutputPickerController> controllerProvider,
      Provider<ActiveUpnpHolder> activeUpnpHolderProvider) {
    return new OutputPickerViewModel_Factory(controllerProvider, activeUpnpHolderProvider);
  }

  public static OutputPickerViewModel newInstance(OutputPickerController controller,
      ActiveUpnpHolder activeUpnpHolder) {
    return new OutputPickerViewModel(controller, activeUpnpHolder);
  }
}
