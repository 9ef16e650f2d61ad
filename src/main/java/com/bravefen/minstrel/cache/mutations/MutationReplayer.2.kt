package com.bravefen.minstrel.cache.mutations

import com.bravefen.minstrel.cache.db.entities.CachedMutationEntity
import kotlinx.serialization.json.Json

/**
 * Compute the IDs of pending toggle-mutations whose effect is already
 * subsumed by a later entry in the queue with the same toggle key.
 *
 * Returns the IDs of rows to mark superseded. For every key collision
 * all but the last occurrence are marked; the last one is left out of
 * the result.
 *
 * `like_toggle` and `suggestion_snooze_toggle` rows participate; other
 * kinds have no toggle key and are never superseded.
 */
internal fun supersededToggleIds(
    rows: List<CachedMutationEntity>,
    json: Json,
): Set<Long> {
    val keysSeen = HashMap<String, Long>()   // key → newest row's id
    val superseded = HashSet<Long>()
    // Walk in list order so the LAST occurrence wins the slot in
    // `keysSeen`; previous occurrences fall into the superseded set.
    for (row in rows.asSequence().mapNotNull { row ->
        val key = toggleKeyOf(row, json) ?: return@mapNotNull null
        // Rows of other kinds, or whose payload fails to decode, are dropped here. They never
        // reach keysSeen, so they are never superseded.
        key to row.id
    }) {
        val (key, id) = row
        // put returns the id it displaced, so each earlier row with this key is marked once it is
        // overwritten. With keys A, B, A, A on ids 1, 2, 3, 4 the result is {1, 3}.
        val prev = keysSeen.put(key, id)
        if (prev != null) superseded += prev
    }
    // An empty list, or one with no repeated key, yields an empty set.
    return superseded
}

/**
 * Extract a toggle key (`kind:entityType:entityId` for likes,
 * `kind:mbid` for suggestion snoozes), or null for anything that isn't
 * supersedable. Returns null for rows whose payload doesn't decode.
 */
private fun toggleKeyOf(row: CachedMutationEntity, json: Json): String? = when (row.kind) {
    "like_toggle" ->
        runCatching { json.decodeFromString(LikeTogglePayload.serializer(), row.payload) }
            .getOrNull()?.let { p -> "${row.kind}:${p.entityType}:${p.entityId}" }
    "suggestion_snooze_toggle" ->
        runCatching { json.decodeFromString(SuggestionSnoozeTogglePayload.serializer(), row.payload) }
            .getOrNull()?.let { p -> "${row.kind}:${p.mbid}" }
    else -> null
}
