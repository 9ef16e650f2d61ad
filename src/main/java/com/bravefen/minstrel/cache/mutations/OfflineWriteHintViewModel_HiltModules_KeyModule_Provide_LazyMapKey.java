/*
 * Key for KeyModule's entry, identical to the binds key: the view model's fully qualified name.
 */
package com.bravefen.minstrel.cache.mutations;

public final class OfflineWriteHintViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static OfflineWriteHintViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.bravefen.minstrel.cache.mutations.OfflineWriteHintViewModel";
}
