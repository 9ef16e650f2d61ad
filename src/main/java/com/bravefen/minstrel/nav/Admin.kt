package com.bravefen.minstrel.nav

import kotlinx.serialization.Serializable

/** Admin hub destination. */
@Serializable
data object Admin
