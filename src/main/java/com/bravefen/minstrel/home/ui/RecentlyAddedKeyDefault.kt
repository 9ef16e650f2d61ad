/*
 * Content-type lambda that returns null for every item, so all items share one type.
 */
package com.bravefen.minstrel.home.ui

internal val RecentlyAddedContentTypeDefault: (Any?) -> Any? = { null }
