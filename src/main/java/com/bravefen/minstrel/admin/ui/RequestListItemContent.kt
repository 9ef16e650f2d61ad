/*
 * Draws one lazy list row: it takes the request at the index, resolves a display name, builds
 * remembered approve and reject handlers, then draws the row followed by a divider.
 */
package com.bravefen.minstrel.admin.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.bravefen.minstrel.models.RequestRef

import kotlin.text.take

internal class RequestListItemContent(
    private val items: List<RequestRef>,
    private val usernames: Map<String, String>,
    private val onApprove: (String) -> Unit,
    private val onReject: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val request = items.get(index)

        // Fall back to a shortened user id when no username is known
        val username =
            usernames.get(request.userId) ?:
            (request.userId.takeIf { it.isNotEmpty() }?.take(8) ?: "unknown")

        // Keyed on the callback and request, so the same handler is reused across recompositions
        // until either changes
        val onApprove = remember(onApprove, request) { ApproveRequestClick(onApprove, request) }

        val onReject = remember(onReject, request) { RejectRequestClick(onReject, request) }

        AdminRequestRow(
            req = request,
            username = username,
            onApprove = onApprove,
            onReject = onReject,
        )

        HorizontalDivider()
    }
}
