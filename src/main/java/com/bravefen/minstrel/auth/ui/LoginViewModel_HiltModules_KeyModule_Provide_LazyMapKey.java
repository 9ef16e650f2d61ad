package com.bravefen.minstrel.auth.ui;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal LoginViewModel's fully qualified name, because it stands in for the
   * class key.
   */
  public static String lazyClassKeyName = "com.bravefen.minstrel.auth.ui.LoginViewModel";

  static LoginViewModel keepFieldType;
}
