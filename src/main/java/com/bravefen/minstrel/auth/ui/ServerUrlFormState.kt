/*
 * Server URL form snapshot: typed URL, save progress, saved flag, error.
 */
package com.bravefen.minstrel.auth.ui

data class ServerUrlFormState(
    val url: String = "",
    val saving: Boolean = false,
    val saved: Boolean = false,
    val errorMessage: String? = null,
)
