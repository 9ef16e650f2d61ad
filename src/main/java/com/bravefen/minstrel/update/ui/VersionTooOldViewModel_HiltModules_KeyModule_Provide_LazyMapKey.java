/*
 * Supplies the qualified name string that serves as the lazy key of the marker map entry.
 */
package com.bravefen.minstrel.update.ui;

public final class VersionTooOldViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.update.ui.VersionTooOldViewModel";

  static VersionTooOldViewModel keepFieldType;
}
