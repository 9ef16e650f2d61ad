package com.bravefen.minstrel.admin.ui;

public final class AdminRequestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal AdminRequestsViewModel's fully qualified name, because it stands in for the
   * class key.
   */
  public static String lazyClassKeyName = "com.bravefen.minstrel.admin.ui.AdminRequestsViewModel";

  static AdminRequestsViewModel keepFieldType;
}
