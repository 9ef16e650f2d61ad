/*
 * Holds the class name, as a string, that keys the BindsModule map entry for
 * AppBarActionsViewModel.
 */
package com.bravefen.minstrel.shared.widgets;

public final class AppBarActionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.shared.widgets.AppBarActionsViewModel";

  static AppBarActionsViewModel keepFieldType;
}
