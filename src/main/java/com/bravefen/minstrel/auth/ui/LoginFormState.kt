/*
 * Immutable login form snapshot: fields, submit progress, error text, success flag.
 */
package com.bravefen.minstrel.auth.ui

data class LoginFormState(
    val username: String = "",
    val password: String = "",
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val signedIn: Boolean = false,
)
