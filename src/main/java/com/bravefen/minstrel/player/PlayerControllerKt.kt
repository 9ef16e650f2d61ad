package com.bravefen.minstrel.player

import com.bravefen.minstrel.models.TrackRef

/** Maximum number of self-heal attempts per playback error. */
private const val MAX_SELF_HEAL_ATTEMPTS = 1

/** Cadence of the position-push observer. */
private const val POSITION_POLL_INTERVAL_MS = 500L

/**
 * Drop every track marked [TrackRef.unavailable] from the queue, then remap [initialIndex] to
 * the same playlist position it pointed at before the drop. A drop before the cursor shifts it
 * left by one per removed entry before its slot; dropping the cursor itself leaves the
 * cursor pointing at the next surviving track (clamped to the new end).
 *
 * Returns the inputs unchanged when nothing is unavailable.
 */
internal fun dropUnavailable(
    tracks: List<TrackRef>,
    initialIndex: Int,
): PlayableQueue {
    // Nothing to drop: return the same list and index without copying.
    if (tracks.none { it.unavailable }) return PlayableQueue(tracks, initialIndex)
    val kept = ArrayList<TrackRef>(tracks.size)
    var remapped = 0
    tracks.forEachIndexed { i, ref ->
        if (!ref.unavailable) {
            // Count survivors before the cursor. [A, B(x), C, D] at index 2 gives 1, still
            // pointing at C.
            if (i < initialIndex) remapped++
            kept += ref
        }
    }
    // [A, B(x)] at index 1 clamps to 0. An empty result gives 0.
    val clamped = remapped.coerceAtMost((kept.size - 1).coerceAtLeast(0))
    return PlayableQueue(kept, clamped)
}
