/*
 * Records the class name that the KeyModule map key stands for, with a field typed to the view
 * model class.
 */
package com.bravefen.minstrel.connectivity.ui;

public final class ConnectivityBannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.connectivity.ui.ConnectivityBannerViewModel";

  static ConnectivityBannerViewModel keepFieldType;
}
