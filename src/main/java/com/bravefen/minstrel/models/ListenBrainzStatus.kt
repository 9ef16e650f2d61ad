/*
 * Reports the enabled and token-set flags, plus an optional last scrobble time.
 */
package com.bravefen.minstrel.models

data class ListenBrainzStatus(
    val enabled: Boolean,
    val tokenSet: Boolean,
    val lastScrobbledAt: String? = null,
)
