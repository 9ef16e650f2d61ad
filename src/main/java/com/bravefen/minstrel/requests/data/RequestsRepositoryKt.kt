/*
 * Converts a server RequestWire into the domain RequestRef; RequestsRepository uses it for both
 * listed requests and the request returned after a synced cancel.
 */
package com.bravefen.minstrel.requests.data

import com.bravefen.minstrel.models.RequestRef
import com.bravefen.minstrel.models.RequestStatus
import com.bravefen.minstrel.models.wire.RequestWire

/**
 * Only status is converted, through RequestStatus.fromWire; every other field is passed across
 * unchanged under the same name.
 */
internal fun RequestWire.toDomain(): RequestRef = RequestRef(
    id                  = id,
    userId              = userId,
    status              = RequestStatus.fromWire(status),
    kind                = kind,
    artistName          = artistName,
    albumTitle          = albumTitle,
    trackTitle          = trackTitle,
    requestedAt         = requestedAt,
    decidedAt           = decidedAt,
    notes               = notes,
    importedAlbumCount  = importedAlbumCount,
    importedTrackCount  = importedTrackCount,
    matchedTrackId      = matchedTrackId,
    matchedAlbumId      = matchedAlbumId,
    matchedArtistId     = matchedArtistId,
)
