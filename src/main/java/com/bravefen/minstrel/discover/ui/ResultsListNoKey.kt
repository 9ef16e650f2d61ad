/*
 * Key function that returns null for every item, whatever it is given.
 */
package com.bravefen.minstrel.discover.ui

internal object ResultsListNoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
