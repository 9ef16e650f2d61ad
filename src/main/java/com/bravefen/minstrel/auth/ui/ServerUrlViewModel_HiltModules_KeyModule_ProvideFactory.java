/*
 * Adapts KeyModule.provide() to a Factory for ServerUrlViewModel's marker entry. Both get() and
 * the static provide() return that constant, and create() returns the single holder instance.
 */
package com.bravefen.minstrel.auth.ui;

import dagger.internal.Factory;

/**
 * Holds no state, so one shared instance serves every caller.
 */
public final class ServerUrlViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ServerUrlViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ServerUrlViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this nested class only on first access to INSTANCE, so the instance is
   * built lazily and thread-safely.
   */
  private static final class InstanceHolder {
    static final ServerUrlViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServerUrlViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
