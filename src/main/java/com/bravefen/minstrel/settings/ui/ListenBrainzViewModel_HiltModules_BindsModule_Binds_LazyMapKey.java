package com.bravefen.minstrel.settings.ui;

/**
 * Keeps the type for LazyClassKey for ListenBrainzViewModel.
 */
public final class ListenBrainzViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Map lookups match on this name, so it must stay equal to ListenBrainzViewModel's full class
   * name.
   */
  public static String lazyClassKeyName = "com.bravefen.minstrel.settings.ui.ListenBrainzViewModel";
  static ListenBrainzViewModel keepFieldType;
}
