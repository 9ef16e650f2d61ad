package com.bravefen.minstrel.auth.ui;

public final class AuthGateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal AuthGateViewModel's fully qualified name, because it stands in for the
   * class key.
   */
  public static String lazyClassKeyName = "com.bravefen.minstrel.auth.ui.AuthGateViewModel";

  static AuthGateViewModel keepFieldType;
}
