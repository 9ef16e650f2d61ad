/*
 * Records the fully qualified class name that stands in for the PlaybackErrorViewModel key in
 * BindsModule's map entry.
 */
package com.bravefen.minstrel.player.ui;

public final class PlaybackErrorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PlaybackErrorViewModel keepFieldType;

  public static String lazyClassKeyName = "com.bravefen.minstrel.player.ui.PlaybackErrorViewModel";
}
