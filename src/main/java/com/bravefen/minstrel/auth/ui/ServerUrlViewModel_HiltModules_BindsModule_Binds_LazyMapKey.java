package com.bravefen.minstrel.auth.ui;

public final class ServerUrlViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal ServerUrlViewModel's fully qualified name, because it stands in for the
   * class key.
   */
  public static String lazyClassKeyName = "com.bravefen.minstrel.auth.ui.ServerUrlViewModel";

  static ServerUrlViewModel keepFieldType;
}
