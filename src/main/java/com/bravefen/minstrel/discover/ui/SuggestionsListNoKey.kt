/*
 * Key function for the suggestions list that returns null for every item.
 */
package com.bravefen.minstrel.discover.ui

internal object SuggestionsListNoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
