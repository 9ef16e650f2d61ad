package com.bravefen.minstrel.nav

import kotlinx.serialization.Serializable

/** Admin quarantine destination. */
@Serializable
data object AdminQuarantine
