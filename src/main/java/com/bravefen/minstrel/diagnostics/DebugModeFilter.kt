package com.bravefen.minstrel.diagnostics

import com.bravefen.minstrel.models.UserRef

/**
 * True when [user] is present, has debug mode enabled, and [connecting] is false.
 */
internal class DebugModeFilter {
    /**
     * A null user returns false before debugModeEnabled is read.
     */
    suspend operator fun invoke(user: UserRef?, connecting: Boolean): Boolean =
        user != null && user.debugModeEnabled && !connecting
}
