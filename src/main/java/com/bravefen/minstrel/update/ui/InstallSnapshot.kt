package com.bravefen.minstrel.update.ui

import com.bravefen.minstrel.update.data.InstallStage

/**
 * Current install stage together with an optional user-facing message.
 */
internal data class InstallSnapshot(val stage: InstallStage, val message: String?)
