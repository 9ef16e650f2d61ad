/*
 * Immutable result of a tag source test: success flag, elapsed milliseconds and error text.
 */
package com.bravefen.minstrel.models

data class TagSourceTestResult(
    val ok: Boolean,
    val durationMs: Long = 0,
    val error: String = "",
)
