/*
 * Holds the class-name key for KeyModule's Boolean map entry; it must match LikedTabViewModel's
 * fully qualified name exactly.
 */
package com.bravefen.minstrel.likes.ui;

/**
 * Lazy key holder for
 * {@link com.bravefen.minstrel.likes.ui.LikedTabViewModel_HiltModules.KeyModule#provide()}
 */
public final class LikedTabViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.bravefen.minstrel.likes.ui.LikedTabViewModel";

  static LikedTabViewModel keepFieldType;
}
