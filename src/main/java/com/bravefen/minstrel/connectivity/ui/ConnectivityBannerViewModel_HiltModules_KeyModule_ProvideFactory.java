/*
 * Supplies KeyModule's boolean entry through one shared factory: create returns a single held
 * instance, and get delegates to the module's provide method.
 */
package com.bravefen.minstrel.connectivity.ui;

import dagger.internal.Factory;

public final class ConnectivityBannerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result to meet the Factory<Boolean> contract.
    return provide();
  }

  public static ConnectivityBannerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConnectivityBannerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building INSTANCE until create first touches it, and the JVM runs this
   * initializer only once.
   */
  private static final class InstanceHolder {
    static final ConnectivityBannerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectivityBannerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
