/*
 * Turns a list index into the key of the item there.
 */
package com.bravefen.minstrel.quarantine.ui

private class HiddenListKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
