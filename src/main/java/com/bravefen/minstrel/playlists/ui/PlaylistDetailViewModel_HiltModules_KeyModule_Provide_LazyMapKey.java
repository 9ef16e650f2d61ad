/*
 * Holds the fully qualified class name that stands in for the PlaylistDetailViewModel key in
 * KeyModule's map entry.
 */
package com.bravefen.minstrel.playlists.ui;

public final class PlaylistDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlaylistDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.bravefen.minstrel.playlists.ui.PlaylistDetailViewModel";
}
