/*
 * Records the qualified class name of HomeViewModel as a string for the KeyModule map key.
 */
package com.bravefen.minstrel.home.ui;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.home.ui.HomeViewModel";

  static HomeViewModel keepFieldType;
}
