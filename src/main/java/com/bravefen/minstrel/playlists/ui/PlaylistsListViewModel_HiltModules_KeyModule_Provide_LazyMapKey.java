/*
 * Holds the fully qualified class name that stands in for the PlaylistsListViewModel key in
 * KeyModule's map entry.
 */
package com.bravefen.minstrel.playlists.ui;

public final class PlaylistsListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlaylistsListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.bravefen.minstrel.playlists.ui.PlaylistsListViewModel";
}
