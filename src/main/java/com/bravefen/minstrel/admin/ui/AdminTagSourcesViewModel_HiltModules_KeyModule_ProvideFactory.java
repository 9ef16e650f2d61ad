/*
 * Exposes KeyModule's constant marker value as a Factory, backed by one lazily created instance.
 */
package com.bravefen.minstrel.admin.ui;

import dagger.internal.Factory;

/**
 * Holds no state, so one shared instance serves every caller.
 */
public final class AdminTagSourcesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive returned by provide.
    return provide();
  }

  public static AdminTagSourcesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initialises InstanceHolder on first use, so the single instance is created lazily
    // and only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdminTagSourcesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AdminTagSourcesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdminTagSourcesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
