/*
 * Holds the string key for BindsModule's ViewModel map entry; it must match LikedTabViewModel's
 * fully qualified name.
 */
package com.bravefen.minstrel.likes.ui;

/**
 * Lazy key holder for
 * {@link com.bravefen.minstrel.likes.ui.LikedTabViewModel_HiltModules.BindsModule#binds(LikedTabViewModel)}
 */
public final class LikedTabViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.likes.ui.LikedTabViewModel";

  static LikedTabViewModel keepFieldType;
}
