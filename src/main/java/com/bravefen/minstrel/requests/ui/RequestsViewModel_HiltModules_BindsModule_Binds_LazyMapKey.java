/*
 * Holds RequestsViewModel's qualified class name as the lazy map key for BindsModule.
 */
package com.bravefen.minstrel.requests.ui;

public final class RequestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.requests.ui.RequestsViewModel";

  static RequestsViewModel keepFieldType;
}
