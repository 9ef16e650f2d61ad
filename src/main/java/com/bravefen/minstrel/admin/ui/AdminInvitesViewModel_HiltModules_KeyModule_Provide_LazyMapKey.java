package com.bravefen.minstrel.admin.ui;

public final class AdminInvitesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal AdminInvitesViewModel's fully qualified name, because it stands in for the
   * class key.
   */
  public static String lazyClassKeyName = "com.bravefen.minstrel.admin.ui.AdminInvitesViewModel";

  static AdminInvitesViewModel keepFieldType;
}
