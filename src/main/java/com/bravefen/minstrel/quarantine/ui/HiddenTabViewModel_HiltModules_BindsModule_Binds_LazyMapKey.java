/*
 * Holds HiddenTabViewModel's qualified class name as the lazy map key for BindsModule.
 */
package com.bravefen.minstrel.quarantine.ui;

public final class HiddenTabViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.quarantine.ui.HiddenTabViewModel";

  static HiddenTabViewModel keepFieldType;
}
