/*
 * Names the lazy map key used by the KeyModule entry; the typed field keeps OutputPickerViewModel
 * referenced.
 */
package com.bravefen.minstrel.player.output;

public final class OutputPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.player.output.OutputPickerViewModel";

  @SuppressWarnings("unused")
  static OutputPickerViewModel keepFieldType;
}
