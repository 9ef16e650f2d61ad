package com.bravefen.minstrel.history.ui;

/**
 * A proxy of the key of the class {@link com.bravefen.minstrel.history.ui.HistoryTabViewModel}
 * to be used in a lazy map.
 *
 * <p>This class is an implementation detail of Hilt and should not be referenced directly.
 */
public final class HistoryTabViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal HistoryTabViewModel's fully qualified name, or lookups under this key miss.
   */
  public static String lazyClassKeyName =
      "com.bravefen.minstrel.history.ui.HistoryTabViewModel";

  /**
   * Typed field that ties this key to HistoryTabViewModel.
   */
  static HistoryTabViewModel keepFieldType;
}
