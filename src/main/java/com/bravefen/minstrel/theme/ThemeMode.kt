package com.bravefen.minstrel.theme

/**
 * User-selectable theme, persisted lowercase in [com.bravefen.minstrel.auth.AuthStore]. Null
 * ([SYSTEM]) means follow the device; [LIGHT]/[DARK] force a mode. The SYSTEM↔null mapping is
 * applied by [ThemePreferenceViewModel].
 */
enum class ThemeMode {
    /**
     * "system" is never written: SYSTEM is stored as null, and fromWire maps both null and
     * "system" back here.
     */
    SYSTEM,
    LIGHT,
    DARK,
    ;

    /** Lowercase wire string stored in [com.bravefen.minstrel.auth.AuthStore]. */
    val wire: String get() = name.lowercase()

    /**
     * The value [MinstrelTheme]'s `darkOverride` takes: `null` lets the system decide (the
     * scheme/theme derivation falls back to `isSystemInDarkTheme()`), else force the mode.
     */
    fun toDarkOverride(): Boolean? = when (this) {
        SYSTEM -> null
        LIGHT -> false
        DARK -> true
    }

    /**
     * Matching is exact and case-sensitive. "Dark" or "LIGHT" fall through to SYSTEM, so only the
     * lowercase wire form round-trips.
     */
    companion object {
        /**
         * Parse a persisted wire string, defaulting to [SYSTEM] for anything missing/unknown —
         * a corrupt or absent preference reverts cleanly to "follow the device" rather than
         * throwing.
         */
        fun fromWire(wire: String?): ThemeMode = when (wire) {
            "light" -> LIGHT
            "dark" -> DARK
            else -> SYSTEM
        }
    }
}
