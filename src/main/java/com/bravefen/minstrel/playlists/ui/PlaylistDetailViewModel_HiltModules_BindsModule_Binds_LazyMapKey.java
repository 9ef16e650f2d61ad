/*
 * Holds the fully qualified class name that stands in for the PlaylistDetailViewModel key in
 * BindsModule's map entry.
 */
package com.bravefen.minstrel.playlists.ui;

public final class PlaylistDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PlaylistDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.bravefen.minstrel.playlists.ui.PlaylistDetailViewModel";
}
