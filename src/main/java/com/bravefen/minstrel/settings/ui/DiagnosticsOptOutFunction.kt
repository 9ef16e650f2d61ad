/*
 * Adapts a Boolean callback to forward the opt-out choice to SettingsViewModel.
 */
package com.bravefen.minstrel.settings.ui

internal class DiagnosticsOptOutFunction(
    private val receiver: SettingsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(optOut: Boolean) = receiver::setDiagnosticsOptOut.invoke(optOut)
}
