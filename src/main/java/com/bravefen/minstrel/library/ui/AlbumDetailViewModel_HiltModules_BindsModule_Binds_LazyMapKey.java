/*
 * Records the qualified class name of AlbumDetailViewModel as a string for the BindsModule map
 * key.
 */
package com.bravefen.minstrel.library.ui;

public final class AlbumDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.library.ui.AlbumDetailViewModel";

  static AlbumDetailViewModel keepFieldType;
}
