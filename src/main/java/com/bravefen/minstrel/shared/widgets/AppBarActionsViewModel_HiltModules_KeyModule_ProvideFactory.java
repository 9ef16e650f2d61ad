/*
 * Supplies KeyModule's true flag as a Dagger Factory: create returns one shared instance held in a
 * nested holder class, which the JVM loads on first use, and get boxes what provide returns, which
 * comes from KeyModule.
 */
package com.bravefen.minstrel.shared.widgets;

import dagger.internal.Factory;

public final class AppBarActionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AppBarActionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AppBarActionsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AppBarActionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppBarActionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
