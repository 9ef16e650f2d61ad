package com.bravefen.minstrel.likes.ui

/**
 * Returns null for every index, but an out-of-range index still throws.
 */
internal class TrackContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read, but tracks share no content type.
        items[index]
        return null
    }
}
