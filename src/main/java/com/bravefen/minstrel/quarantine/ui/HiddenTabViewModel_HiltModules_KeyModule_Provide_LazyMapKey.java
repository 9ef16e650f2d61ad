/*
 * Holds HiddenTabViewModel's qualified class name as the lazy map key for KeyModule.
 */
package com.bravefen.minstrel.quarantine.ui;

public final class HiddenTabViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.quarantine.ui.HiddenTabViewModel";

  static HiddenTabViewModel keepFieldType;
}
