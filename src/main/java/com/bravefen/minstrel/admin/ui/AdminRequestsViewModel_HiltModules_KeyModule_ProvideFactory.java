/*
 * Exposes KeyModule's constant marker value as a Factory, backed by one lazily created instance.
 */
package com.bravefen.minstrel.admin.ui;

import dagger.internal.Factory;

/**
 * Holds no state, so one shared instance serves every caller.
 */
public final class AdminRequestsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive returned by provide.
    return provide();
  }

  public static AdminRequestsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialised by the JVM on first access, so the instance is built once and
    // only when first requested.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdminRequestsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AdminRequestsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdminRequestsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
