package com.bravefen.minstrel.shared

/** What the client signals about server-content convergence.
 *  @param contentKey an opaque version of the bound library content.
 *  @param hasContent new content has been bound.
 *  @param quiescent all in-flight sync/paging is settled. */
data class VeilSettleState(
    val contentKey: Any?,
    val hasContent: Boolean,
    val quiescent: Boolean,
)
