package com.bravefen.minstrel.library.ui

// Default item key: no key for any item.
object NullItemKey : (Any?) -> (Nothing?) {
    /**
     * The Nothing? return type fits any item-key slot yet can only return null.
     */
    override fun invoke(item: Any?): Nothing? = null
}
