/*
 * Records the qualified class name of BrowseViewModel as a string for the BindsModule map key.
 */
package com.bravefen.minstrel.library.ui;

public final class BrowseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.library.ui.BrowseViewModel";

  static BrowseViewModel keepFieldType;
}
