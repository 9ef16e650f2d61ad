/*
 * Holds the class name, as a string, that keys the KeyModule map entry for
 * PullRefreshNetworkViewModel.
 */
package com.bravefen.minstrel.shared.widgets;

public final class PullRefreshNetworkViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.shared.widgets.PullRefreshNetworkViewModel";

  static PullRefreshNetworkViewModel keepFieldType;
}
