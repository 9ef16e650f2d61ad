/*
 * Holds the three password fields, an in-progress flag and one message.
 */
package com.bravefen.minstrel.settings.ui

data class PasswordUiState(
    val current: String = "",
    val next: String = "",
    val confirm: String = "",
    val isChanging: Boolean = false,
    val message: String? = null,
)
