/*
 * Supplies KeyModule's true flag as a Dagger Factory for PullRefreshNetworkViewModel: create
 * returns one shared instance from a nested holder class, and get boxes the boolean that provide
 * returns, which comes from KeyModule.
 */
package com.bravefen.minstrel.shared.widgets;

import dagger.internal.Factory;

public final class PullRefreshNetworkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PullRefreshNetworkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PullRefreshNetworkViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PullRefreshNetworkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PullRefreshNetworkViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
