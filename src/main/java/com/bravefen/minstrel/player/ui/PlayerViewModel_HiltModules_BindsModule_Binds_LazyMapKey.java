/*
 * Keeps the fully qualified PlayerViewModel class name used as BindsModule's lazy map key.
 */
package com.bravefen.minstrel.player.ui;

public final class PlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PlayerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.bravefen.minstrel.player.ui.PlayerViewModel";
}
