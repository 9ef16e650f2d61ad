package com.bravefen.minstrel.shared.widgets.trackactions

/**
 * One hide reason: [wire] is the value sent over the wire, [label]
 * is the human-readable text shown for it.
 */
internal data class HideReason(val wire: String, val label: String)
