package com.bravefen.minstrel.metadata

import java.util.Collections
import java.util.LinkedHashSet
import javax.inject.Inject
import javax.inject.Singleton

/** Maximum number of artists refreshed per [HomeArtistPrewarmer.warm] call. */
private const val TOP_N = 8

/**
 * Fires `refreshArtist` in the background for the home screen's artists, at most once per
 * artist for the lifetime of this singleton.
 */
@Singleton
class HomeArtistPrewarmer
    @Inject
    constructor(
        private val metadataProvider: MetadataProvider,
    ) {
        // Synchronized so two concurrent warm calls cannot both claim one id. Ids are never
        // removed.
        private val warmed = Collections.synchronizedSet(LinkedHashSet<String>())

        /**
         * Starts refreshes for up to TOP_N non-empty artist ids not warmed before.
         * Returns when the refreshes are dispatched, not completed.
         */
        fun warm(artistIds: List<String>) {
            // The sequence is lazy. Once eight ids pass, the rest are not added to warmed and stay
            // eligible on a later call.
            artistIds
                .asSequence()
                .filter { it.isNotEmpty() }
                .filter { warmed.add(it) }
                .take(TOP_N)
                .forEach { metadataProvider.refreshArtist(it) }
        }
    }
