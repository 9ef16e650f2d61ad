/*
 * Exposes the constant true from AboutCardViewModel_HiltModules.KeyModule as a Factory<Boolean>.
 * create hands out one shared instance, and get boxes what provide returns.
 */
package com.bravefen.minstrel.settings.ui;

import dagger.internal.Factory;

public final class AboutCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AboutCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AboutCardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is only initialized when create first reads INSTANCE, which delays building the
   * singleton until then.
   */
  private static final class InstanceHolder {
    static final AboutCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AboutCardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
