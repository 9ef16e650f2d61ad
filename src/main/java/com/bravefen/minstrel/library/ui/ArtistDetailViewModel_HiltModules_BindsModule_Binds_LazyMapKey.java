/*
 * Records the qualified class name of ArtistDetailViewModel as a string for the BindsModule map
 * key.
 */
package com.bravefen.minstrel.library.ui;

public final class ArtistDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.library.ui.ArtistDetailViewModel";

  static ArtistDetailViewModel keepFieldType;
}
