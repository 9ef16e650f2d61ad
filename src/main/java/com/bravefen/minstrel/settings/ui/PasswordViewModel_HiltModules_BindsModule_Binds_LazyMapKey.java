package com.bravefen.minstrel.settings.ui;

/**
 * Keeps the type for LazyClassKey for PasswordViewModel.
 */
public final class PasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Map lookups match on this name, so it must stay equal to PasswordViewModel's full class name.
   */
  public static String lazyClassKeyName = "com.bravefen.minstrel.settings.ui.PasswordViewModel";
  static PasswordViewModel keepFieldType;
}
