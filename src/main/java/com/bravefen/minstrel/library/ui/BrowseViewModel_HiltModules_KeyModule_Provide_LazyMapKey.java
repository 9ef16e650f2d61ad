/*
 * Records the qualified class name of BrowseViewModel as a string for the KeyModule map key.
 */
package com.bravefen.minstrel.library.ui;

public final class BrowseViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.library.ui.BrowseViewModel";

  static BrowseViewModel keepFieldType;
}
