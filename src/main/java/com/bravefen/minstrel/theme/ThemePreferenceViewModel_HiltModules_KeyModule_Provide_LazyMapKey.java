/*
 * Keeps the view model's fully qualified name as a string for the KeyModule map entry's key.
 */
package com.bravefen.minstrel.theme;

public final class ThemePreferenceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.theme.ThemePreferenceViewModel";

  static ThemePreferenceViewModel keepFieldType;
}
