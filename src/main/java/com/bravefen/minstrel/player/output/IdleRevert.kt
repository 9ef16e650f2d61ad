package com.bravefen.minstrel.player.output

import kotlinx.coroutines.delay

private const val IDLE_REVERT_MS = 300_000L

/** Waits out the idle period, then falls back to the phone output. */
private suspend fun OutputPickerController.revertAfterIdle() {
    // Cancelling the coroutine during this 300 000 ms (five-minute) wait skips the revert
    // entirely.
    delay(IDLE_REVERT_MS)
    revertToPhoneOnIdle()
}
