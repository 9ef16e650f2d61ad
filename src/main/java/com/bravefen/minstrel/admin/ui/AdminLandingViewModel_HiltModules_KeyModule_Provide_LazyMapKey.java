package com.bravefen.minstrel.admin.ui;

public final class AdminLandingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal AdminLandingViewModel's fully qualified name, because it stands in for the
   * class key.
   */
  public static String lazyClassKeyName = "com.bravefen.minstrel.admin.ui.AdminLandingViewModel";

  static AdminLandingViewModel keepFieldType;
}
