/*
 * String map key for the view model binding, which must equal the class's fully qualified name.
 */
package com.bravefen.minstrel.cache.mutations;

public final class OfflineWriteHintViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static OfflineWriteHintViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.bravefen.minstrel.cache.mutations.OfflineWriteHintViewModel";
}
