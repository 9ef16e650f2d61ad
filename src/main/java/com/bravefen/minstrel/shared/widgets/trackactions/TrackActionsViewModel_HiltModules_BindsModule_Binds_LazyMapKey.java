/*
 * Holds the class name, as a string, that keys the BindsModule map entry for
 * TrackActionsViewModel.
 */
package com.bravefen.minstrel.shared.widgets.trackactions;

public final class TrackActionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.shared.widgets.trackactions.TrackActionsViewModel";

  static TrackActionsViewModel keepFieldType;
}
