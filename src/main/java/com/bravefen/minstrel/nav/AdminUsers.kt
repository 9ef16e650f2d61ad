package com.bravefen.minstrel.nav

import kotlinx.serialization.Serializable

/** Admin user management destination. */
@Serializable
data object AdminUsers
