/*
 * Names the lazy map key used by the ViewModel binding; the typed field keeps that class
 * referenced.
 */
package com.bravefen.minstrel.player.output;

public final class OutputPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.player.output.OutputPickerViewModel";

  @SuppressWarnings("unused")
  static OutputPickerViewModel keepFieldType;
}
