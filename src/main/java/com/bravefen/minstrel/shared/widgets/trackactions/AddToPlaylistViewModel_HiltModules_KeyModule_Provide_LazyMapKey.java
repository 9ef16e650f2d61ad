/*
 * Holds the class name, as a string, that keys the KeyModule map entry for AddToPlaylistViewModel.
 */
package com.bravefen.minstrel.shared.widgets.trackactions;

public final class AddToPlaylistViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.shared.widgets.trackactions.AddToPlaylistViewModel";

  static AddToPlaylistViewModel keepFieldType;
}
