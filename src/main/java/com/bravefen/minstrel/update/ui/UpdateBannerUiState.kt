package com.bravefen.minstrel.update.ui

import com.bravefen.minstrel.models.UpdateInfo
import com.bravefen.minstrel.update.data.InstallStage

/**
 * Presentation state for the update banner: the offered update (if any) and install progress.
 */
data class UpdateBannerUiState(
    val info: UpdateInfo? = null,
    val stage: InstallStage = InstallStage.IDLE,
    val message: String? = null,
)
