package com.bravefen.minstrel.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.withFrameMillis

import kotlinx.coroutines.isActive

/**
 * A locally-advanced playback position for seek-bar rendering: anchored at the authoritative
 * [positionMs] and advanced per rendered frame while [isPlaying]. Extrapolation stops
 * when paused (the anchor is static) and clamps at [durationMs]; the next authoritative
 * position snaps it back into line.
 */
@Composable
fun rememberSmoothPositionMs(
    positionMs: Long,
    durationMs: Long,
    isPlaying: Boolean,
): State<Long> = produceState(positionMs, positionMs, isPlaying, durationMs) {
    value = positionMs
    // A non-positive duration would cap every frame at or below zero, so only the raw position is
    // shown.
    if (!isPlaying || durationMs <= 0L) return@produceState
    // The first frame is the zero point. With positionMs 10_000, a frame 250 ms later shows
    // 10_250, capped at durationMs.
    val anchorFrameMs = withFrameMillis { it }
    while (isActive) {
        withFrameMillis { frameMs ->
            value = (positionMs + (frameMs - anchorFrameMs)).coerceAtMost(durationMs)
        }
    }
}
