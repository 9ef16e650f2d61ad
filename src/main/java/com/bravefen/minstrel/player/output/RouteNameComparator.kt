package com.bravefen.minstrel.player.output

import java.util.Locale

/** Orders routes by name, ignoring case. */
private fun sortRoutes(routes: List<OutputRoute>): List<OutputRoute> =
    routes.sortedBy { it.name.lowercase(Locale.ROOT) }
