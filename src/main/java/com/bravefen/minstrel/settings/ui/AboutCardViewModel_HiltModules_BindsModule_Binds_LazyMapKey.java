package com.bravefen.minstrel.settings.ui;

/**
 * Keeps the type for LazyClassKey for AboutCardViewModel.
 */
public final class AboutCardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Map lookups match on this name, so it must stay equal to AboutCardViewModel's full class name.
   */
  public static String lazyClassKeyName = "com.bravefen.minstrel.settings.ui.AboutCardViewModel";
  static AboutCardViewModel keepFieldType;
}
