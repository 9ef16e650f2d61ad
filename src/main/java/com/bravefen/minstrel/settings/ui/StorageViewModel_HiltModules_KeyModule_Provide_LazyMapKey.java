package com.bravefen.minstrel.settings.ui;

/**
 * Keeps the type for LazyClassKey for StorageViewModel.
 */
public final class StorageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Map lookups match on this name, so it must stay equal to StorageViewModel's full class name.
   */
  public static String lazyClassKeyName = "com.bravefen.minstrel.settings.ui.StorageViewModel";
  static StorageViewModel keepFieldType;
}
