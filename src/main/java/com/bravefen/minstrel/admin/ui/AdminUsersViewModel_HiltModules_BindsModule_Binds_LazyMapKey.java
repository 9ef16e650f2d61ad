package com.bravefen.minstrel.admin.ui;

public final class AdminUsersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal AdminUsersViewModel's fully qualified name, because it stands in for the
   * class key.
   */
  public static String lazyClassKeyName = "com.bravefen.minstrel.admin.ui.AdminUsersViewModel";

  static AdminUsersViewModel keepFieldType;
}
