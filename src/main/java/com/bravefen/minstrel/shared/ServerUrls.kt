package com.bravefen.minstrel.shared

/**
 * Resolves a stored cover/thumb/avatar URL that may lack an authority.
 *
 * @param raw a URL as stored on the entity (may be null or blank).
 * @return null when [raw] is null or blank; [raw] unchanged when it already starts with
 *   `http://` or `https://`; otherwise [raw] joined onto the `http://placeholder.invalid`
 *   sentinel base.
 */
fun resolveServerUrl(raw: String?): String? {
    // A blank URL is treated as absent rather than resolved to the bare sentinel base.
    if (raw == null || raw.isBlank()) return null
    if (raw.startsWith("http://") || raw.startsWith("https://")) return raw
    if (raw.startsWith("/")) return "http://placeholder.invalid$raw"
    return "http://placeholder.invalid/$raw"
}
