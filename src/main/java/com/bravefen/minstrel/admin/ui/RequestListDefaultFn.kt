package com.bravefen.minstrel.admin.ui

/**
 * Always returns null, whatever item it is given.
 */
private object RequestListDefaultFn : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
