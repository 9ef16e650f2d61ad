package com.bravefen.minstrel.models

data class ArtistSuggestionRef(
    val mbid: String,
    val name: String,
    val imageUrl: String = "",
    val attribution: List<SeedContributionRef> = emptyList(),
    val matchedTags: List<String> = emptyList(),
) {
    /** Renders the "Because you played Rammstein" text from [attribution];
     *  empty when there is no attribution. Top-3 phrases joined with "and"
     *  (three → ", " and ", and "). */
    val attributionText: String
        get() {
            if (attribution.isEmpty()) return ""
            // Contributions past the third are dropped; e.g. two refs, liked X then played Y, give
            // "Because you liked X and played Y."
            val phrases = attribution.take(MAX_ATTRIBUTION_PHRASES).map { ref ->
                val verb = if (ref.isLiked) "liked" else "played"
                "$verb ${ref.name}"
            }
            // phrases has one to three entries here, so the else branch always means exactly
            // three.
            return when (phrases.size) {
                1 -> "Because you ${phrases[0]}."
                2 -> "Because you ${phrases[0]} and ${phrases[1]}."
                else -> "Because you ${phrases[0]}, ${phrases[1]}, and ${phrases[2]}."
            }
        }

    /** Reason text for the chip — prefers the taste-attributed framing
     *  ("Matches your taste in rock and alternative") when [matchedTags]
     *  is populated, falling back to [attributionText] otherwise. Top-3
     *  tag names joined with "and". */
    val reasonText: String
        get() {
            val tags = matchedTags.take(MAX_ATTRIBUTION_PHRASES)
            return when (tags.size) {
                // With no tags this falls back to attributionText, which may itself be empty.
                0 -> attributionText
                1 -> "Matches your taste in ${tags[0]}."
                2 -> "Matches your taste in ${tags[0]} and ${tags[1]}."
                else -> "Matches your taste in ${tags[0]}, ${tags[1]}, and ${tags[2]}."
            }
        }

    companion object {
        /**
         * Caps both attribution phrases and tag names.
         */
        private const val MAX_ATTRIBUTION_PHRASES = 3
    }
}
