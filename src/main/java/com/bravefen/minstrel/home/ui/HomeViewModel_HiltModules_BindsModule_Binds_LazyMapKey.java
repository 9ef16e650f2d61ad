/*
 * Records the qualified class name of HomeViewModel as a string for the BindsModule map key.
 */
package com.bravefen.minstrel.home.ui;

public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.home.ui.HomeViewModel";

  static HomeViewModel keepFieldType;
}
