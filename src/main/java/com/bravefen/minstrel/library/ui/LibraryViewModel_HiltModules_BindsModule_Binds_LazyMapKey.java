/*
 * Records the qualified class name of LibraryViewModel as a string for the BindsModule map key.
 */
package com.bravefen.minstrel.library.ui;

public final class LibraryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.library.ui.LibraryViewModel";

  static LibraryViewModel keepFieldType;
}
