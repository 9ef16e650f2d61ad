/*
 * Records the qualified class name of ArtistDetailViewModel as a string for the KeyModule map key.
 */
package com.bravefen.minstrel.library.ui;

public final class ArtistDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.library.ui.ArtistDetailViewModel";

  static ArtistDetailViewModel keepFieldType;
}
