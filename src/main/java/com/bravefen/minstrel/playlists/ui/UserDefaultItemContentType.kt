package com.bravefen.minstrel.playlists.ui

// Default content type for grid items: none.
internal object UserDefaultItemContentType : (Any?) -> Any? {
    /**
     * Null puts every item in one shared content type for reuse.
     */
    override fun invoke(item: Any?): Any? = null
}
