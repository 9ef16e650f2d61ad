package com.bravefen.minstrel.auth.ui;

public final class AuthGateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal AuthGateViewModel's fully qualified name, because it stands in for the
   * class key.
   */
  public static String lazyClassKeyName = "com.bravefen.minstrel.auth.ui.AuthGateViewModel";

  static AuthGateViewModel keepFieldType;
}
