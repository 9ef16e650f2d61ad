/*
 * Records the qualified class name of LibraryViewModel as a string for the KeyModule map key.
 */
package com.bravefen.minstrel.library.ui;

public final class LibraryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.library.ui.LibraryViewModel";

  static LibraryViewModel keepFieldType;
}
