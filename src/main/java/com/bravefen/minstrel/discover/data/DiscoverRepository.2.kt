package com.bravefen.minstrel.discover.data

import com.bravefen.minstrel.cache.mutations.RequestCreatePayload
import com.bravefen.minstrel.models.ArtistSuggestionRef
import com.bravefen.minstrel.models.LidarrSearchResultRef
import com.bravefen.minstrel.models.SeedContributionRef
import com.bravefen.minstrel.models.SuggestionSnoozeRef
import com.bravefen.minstrel.models.wire.ArtistSuggestionWire
import com.bravefen.minstrel.models.wire.CreateRequestBody
import com.bravefen.minstrel.models.wire.LidarrSearchResultWire
import com.bravefen.minstrel.models.wire.SeedContributionWire
import com.bravefen.minstrel.models.wire.SuggestionSnoozeWire

/**
 * Arguments are positional, so their order must match the LidarrSearchResultRef constructor;
 * swapping two fields of the same type would still compile but mislabel data.
 */
private fun LidarrSearchResultWire.toDomain(): LidarrSearchResultRef =
    LidarrSearchResultRef(
        mbid,
        name,
        secondaryText,
        imageUrl,
        artistMbid,
        albumMbid,
        inLibrary,
        requested,
    )

/**
 * Attribution entries are converted one by one, and an empty list stays empty.
 */
private fun ArtistSuggestionWire.toDomain(): ArtistSuggestionRef =
    ArtistSuggestionRef(
        mbid,
        name,
        imageUrl,
        attribution.map { it.toDomain() },
        matchedTags,
    )

private fun SeedContributionWire.toDomain(): SeedContributionRef =
    SeedContributionRef(name, isLiked)

private fun SuggestionSnoozeWire.toDomain(): SuggestionSnoozeRef =
    SuggestionSnoozeRef(mbid, name, snoozedUntil)

/**
 * Builds the wire body from a payload, again by position, so the order must match
 * CreateRequestBody.
 */
internal fun RequestCreatePayload.toBody(): CreateRequestBody =
    CreateRequestBody(
        kind,
        artistMbid,
        artistName,
        albumMbid,
        albumTitle,
        trackMbid,
        trackTitle,
    )
