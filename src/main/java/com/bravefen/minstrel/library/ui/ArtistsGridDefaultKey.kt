package com.bravefen.minstrel.library.ui

// Default per-item value for the artists grid: always null.
internal object ArtistsGridDefaultKey : (Any?) -> Any?{
    /**
     * The item is ignored, so null and non-null items both yield null.
     */
    override fun invoke(item: Any?): Any? = null
}
