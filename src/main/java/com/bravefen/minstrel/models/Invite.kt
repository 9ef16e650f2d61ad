/*
 * Holds one invitation record, with its redemption fields left null until it is redeemed.
 */
package com.bravefen.minstrel.models

/** A pending or redeemed invitation. */
data class Invite(
    val token: String,
    val invitedBy: String,
    val note: String?,
    val createdAt: String,
    val expiresAt: String,
    val redeemedAt: String? = null,
    val redeemedBy: String? = null,
) {
    /**
     * Only redeemedAt decides this; redeemedBy is not checked.
     */
    val isRedeemed: Boolean get() = redeemedAt != null
}
