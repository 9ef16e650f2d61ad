/*
 * Lambda that ignores its argument and always returns null.
 */
package com.bravefen.minstrel.admin.ui

internal object RequestListDefaultFn : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
