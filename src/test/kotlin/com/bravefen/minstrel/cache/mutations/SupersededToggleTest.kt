/*
 * A plain JVM test of supersededToggleIds on hand-built queue rows; it needs no Robolectric or
 * database.
 */
package com.bravefen.minstrel.cache.mutations

import com.bravefen.minstrel.cache.db.entities.CachedMutationEntity
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

/** Replay drops a queued toggle that a later toggle of the same item outdates. */
class SupersededToggleTest {
    /**
     * The default Json both encodes the payloads and is passed to the function that decodes them.
     */
    private val json = Json

    /**
     * Builds a like_toggle row whose payload is a LikeTogglePayload for a track.
     */
    private fun like(id: Long, entityId: String, on: Boolean) = CachedMutationEntity(
        id = id,
        kind = "like_toggle",
        payload = json.encodeToString(LikeTogglePayload.serializer(), LikeTogglePayload("track", entityId, on)),
    )

    @Test
    fun onlyTheLastToggleOfAKeySurvives() {
        val rows = listOf(
            like(1, "a", true),
            like(2, "b", true),
            like(3, "a", false),
            CachedMutationEntity(id = 4, kind = "request_cancel", payload = "{}"),
            CachedMutationEntity(id = 5, kind = "like_toggle", payload = "not json"),
            like(6, "a", true),
            CachedMutationEntity(
                id = 7, kind = "suggestion_snooze_toggle",
                payload = json.encodeToString(SuggestionSnoozeTogglePayload.serializer(), SuggestionSnoozeTogglePayload("m", "n", true)),
            ),
        )
        // For key "a", rows 1 and 3 are outdated by row 6. Row 2 is b's only toggle, row 4 has
        // another kind, row 5 cannot be parsed, and row 7 is the only snooze toggle, so none of
        // those is returned.
        assertEquals(setOf(1L, 3L), supersededToggleIds(rows, json))
    }
}
