/*
 * Turns a grid index into a content type by applying contentType to items[idx].
 */
package com.bravefen.minstrel.home.ui

class MostPlayedContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? = contentType(items[idx])
}
