package com.bravefen.minstrel.nav

import kotlinx.serialization.Serializable

/** Admin request queue destination. */
@Serializable
data object AdminRequests
