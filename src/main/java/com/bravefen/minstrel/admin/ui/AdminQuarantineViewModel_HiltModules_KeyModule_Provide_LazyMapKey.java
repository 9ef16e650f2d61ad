package com.bravefen.minstrel.admin.ui;

public final class AdminQuarantineViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal AdminQuarantineViewModel's fully qualified name, because it stands in for the
   * class key.
   */
  public static String lazyClassKeyName = "com.bravefen.minstrel.admin.ui.AdminQuarantineViewModel";

  static AdminQuarantineViewModel keepFieldType;
}
