package com.bravefen.minstrel.home.ui

// Default content type for the most-played grid items: none.
object DefaultContentType : (Any?) -> Any? {
    /**
     * Null gives every grid item the same content type, so compositions can be reused between
     * them.
     */
    override fun invoke(item: Any?): Any? = null
}
