package com.bravefen.minstrel.discover.ui;

/**
 * A proxy of the key of the class {@link com.bravefen.minstrel.discover.ui.DiscoverViewModel}
 * to be used in a lazy map.
 *
 * <p>This class is an implementation detail of Hilt and should not be referenced directly.
 */
public final class DiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal DiscoverViewModel's fully qualified name, or lookups under this key miss.
   */
  public static String lazyClassKeyName =
      "com.bravefen.minstrel.discover.ui.DiscoverViewModel";

  /**
   * Typed field that ties this key to DiscoverViewModel.
   */
  static DiscoverViewModel keepFieldType;
}
