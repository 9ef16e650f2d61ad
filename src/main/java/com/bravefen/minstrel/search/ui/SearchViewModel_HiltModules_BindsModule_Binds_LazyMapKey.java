package com.bravefen.minstrel.search.ui;

/**
 * Keeps the type for LazyClassKey for SearchViewModel.
 */
public final class SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Map lookups match on this name, so it must stay equal to SearchViewModel's full class name.
   */
  public static String lazyClassKeyName = "com.bravefen.minstrel.search.ui.SearchViewModel";
  static SearchViewModel keepFieldType;
}
