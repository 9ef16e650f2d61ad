package com.bravefen.minstrel.admin.ui;

public final class AdminTagSourcesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal AdminTagSourcesViewModel's fully qualified name, because it stands in for the
   * class key.
   */
  public static String lazyClassKeyName = "com.bravefen.minstrel.admin.ui.AdminTagSourcesViewModel";

  static AdminTagSourcesViewModel keepFieldType;
}
