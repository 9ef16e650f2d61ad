/*
 * Wraps ThemePreferenceViewModel.setThemeMode as a plain (ThemeMode) -> Unit function object,
 * forwarding each mode unchanged.
 */
package com.bravefen.minstrel.settings.ui

import com.bravefen.minstrel.theme.ThemeMode
import com.bravefen.minstrel.theme.ThemePreferenceViewModel

internal class ThemeModeFunction(
    private val receiver: ThemePreferenceViewModel,
) : (ThemeMode) -> Unit {
    override fun invoke(mode: ThemeMode) = receiver::setThemeMode.invoke(mode)
}
