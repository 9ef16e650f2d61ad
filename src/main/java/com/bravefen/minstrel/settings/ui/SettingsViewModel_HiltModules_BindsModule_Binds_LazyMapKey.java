package com.bravefen.minstrel.settings.ui;

/**
 * Keeps the type for LazyClassKey for SettingsViewModel.
 */
public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Map lookups match on this name, so it must stay equal to SettingsViewModel's full class name.
   */
  public static String lazyClassKeyName = "com.bravefen.minstrel.settings.ui.SettingsViewModel";
  static SettingsViewModel keepFieldType;
}
