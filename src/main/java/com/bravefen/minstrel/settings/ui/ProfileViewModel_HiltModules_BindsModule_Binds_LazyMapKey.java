package com.bravefen.minstrel.settings.ui;

/**
 * Keeps the type for LazyClassKey for ProfileViewModel.
 */
public final class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Map lookups match on this name, so it must stay equal to ProfileViewModel's full class name.
   */
  public static String lazyClassKeyName = "com.bravefen.minstrel.settings.ui.ProfileViewModel";
  static ProfileViewModel keepFieldType;
}
