package com.bravefen.minstrel.home.ui

/**
 * Returns null for any tile, so every tile reports one shared content type.
 */
private val RecentlyAddedContentTypeDefault: (Any?) -> Any? = { null }
