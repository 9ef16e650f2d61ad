/*
 * Records the qualified class name of AlbumDetailViewModel as a string for the KeyModule map key.
 */
package com.bravefen.minstrel.library.ui;

public final class AlbumDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.library.ui.AlbumDetailViewModel";

  static AlbumDetailViewModel keepFieldType;
}
