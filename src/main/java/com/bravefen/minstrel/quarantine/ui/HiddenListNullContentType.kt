/*
 * A content-type function that returns null for every item.
 */
package com.bravefen.minstrel.quarantine.ui

private object HiddenListNullContentType : (Any) -> Nothing? {
    override fun invoke(item: Any) = null
}
