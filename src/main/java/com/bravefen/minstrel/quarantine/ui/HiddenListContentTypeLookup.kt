/*
 * Turns a list index into the content type of the item there.
 */
package com.bravefen.minstrel.quarantine.ui

private class HiddenListContentTypeLookup(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
