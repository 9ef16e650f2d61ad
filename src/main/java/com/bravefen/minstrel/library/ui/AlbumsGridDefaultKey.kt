package com.bravefen.minstrel.library.ui

// Default per-item value for the albums grid: always null.
internal object AlbumsGridDefaultKey : (Any?) -> Any?{
    /**
     * The item is ignored, so null and non-null items both yield null.
     */
    override fun invoke(item: Any?): Any? = null
}
