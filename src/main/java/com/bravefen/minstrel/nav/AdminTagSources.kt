package com.bravefen.minstrel.nav

import kotlinx.serialization.Serializable

/** Admin tag sources destination. */
@Serializable
data object AdminTagSources
