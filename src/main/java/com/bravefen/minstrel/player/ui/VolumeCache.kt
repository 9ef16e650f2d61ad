package com.bravefen.minstrel.player.ui

// Mutable holder for a cached volume value.
internal class VolumeCache(
    var value: Int? = null,
)
