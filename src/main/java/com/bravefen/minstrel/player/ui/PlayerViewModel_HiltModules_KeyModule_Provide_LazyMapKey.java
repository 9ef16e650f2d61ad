/*
 * Keeps the fully qualified PlayerViewModel class name used as KeyModule's lazy map key.
 */
package com.bravefen.minstrel.player.ui;

public final class PlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlayerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.bravefen.minstrel.player.ui.PlayerViewModel";
}
