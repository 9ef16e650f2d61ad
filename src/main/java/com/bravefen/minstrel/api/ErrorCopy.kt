/*
 * Turns failures from API calls into short user-facing messages. fromThrowable sorts by exception
 * type: an HTTP error has its error body read and decoded as a JSON envelope to pull out
 * error.code, an I/O error maps to the connection_refused entry, and anything else gets the
 * generic text. Every path ends in a lookup in TABLE, and any code that is missing, empty,
 * unparseable or not listed falls back to the "unknown" entry, so a message is always returned.
 * The only state is the lenient Json configuration and the constant table.
 */
package com.bravefen.minstrel.api

import java.io.IOException
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/**
 * Maps server-side error codes (from the `{"error":{"code":"...","message":"..."}}`
 * envelope) into user-facing strings.
 *
 * `fromThrowable`:
 * - `HttpException` — extracts the envelope's `code` and looks it up here.
 * - `IOException` — usually means DNS/connection/cert; we point the user at
 *   checking the server URL instead of dumping the platform message.
 * - Anything else — generic fallback.
 */
object ErrorCopy {
    /**
     * ignoreUnknownKeys lets envelopes with extra fields besides error, code and message still
     * decode instead of failing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Falls back to the "unknown" entry, which TABLE contains, so getValue does not throw; for
     * example messageFor("username_taken") gives the taken-username text, while messageFor("xyz")
     * gives "Something went wrong.".
     */
    fun messageFor(code: String): String = TABLE[code] ?: TABLE.getValue("unknown")

    /**
     * The platform message of an IOException is never shown; every IOException subclass, such as a
     * timeout, maps to the same connection text.
     */
    fun fromThrowable(t: Throwable): String = when (t) {
        is HttpException -> messageFor(codeFromHttp(t))
        is IOException -> messageFor("connection_refused")
        else -> TABLE.getValue("unknown")
    }

    /**
     * Returns "unknown" when there is no response or error body, when reading the body throws,
     * when decoding fails, or when the code is missing or empty; a body of
     * {"error":{"code":"email_taken"}} yields "email_taken", while an HTML error page fails to
     * decode and yields "unknown".
     */
    private fun codeFromHttp(e: HttpException): String {
        // OkHttp's string() consumes the error body, so it can be read once here; runCatching
        // turns a read failure into null.
        val raw = runCatching { e.response()?.errorBody()?.string() }.getOrNull() ?: return "unknown"
        val parsed = runCatching { json.decodeFromString<Envelope>(raw).error?.code }.getOrNull()
        // Body defaults code to "", so a missing code field is treated the same as an empty one.
        return parsed?.takeIf { it.isNotEmpty() } ?: "unknown"
    }

    /**
     * error defaults to null, so an envelope such as {} decodes without throwing and ends at
     * "unknown".
     */
    @Serializable private data class Envelope(val error: Body? = null)
    /**
     * The defaults let partial objects such as {"error":{}} decode; message is parsed but never
     * used, since the user-facing text always comes from TABLE.
     */
    @Serializable private data class Body(val code: String = "", val message: String = "")

    // Unknown codes fall through to TABLE["unknown"].
    private val TABLE: Map<String, String> = mapOf(
        "unknown" to "Something went wrong.",
        "unauthenticated" to "Your session has ended. Please sign in again.",
        "auth_required" to "You need to sign in to do that.",
        "forbidden" to "You don't have permission to do that.",
        "not_authorized" to "You don't have permission to do that.",
        "invalid_credentials" to "Wrong username or password.",
        "wrong_password" to "Current password is incorrect.",
        "password_too_short" to "Password must be at least 8 characters.",
        "username_invalid" to "That username isn't valid.",
        "username_taken" to "That username is already taken.",
        "email_invalid" to "Enter a valid email address.",
        "email_taken" to "That email is already in use.",
        "invalid_token" to "That link has expired or already been used. Request a new one.",
        "invite_invalid" to "That invite has expired or already been used.",
        "invite_required" to "An invite is required to register on this server.",
        "last_admin" to "Can't demote or delete the last admin.",
        "no_email_on_file" to "No email is associated with that account.",
        "not_configured" to "This integration isn't set up yet.",
        "validation" to "Some fields aren't valid. Check and try again.",
        "missing_fields" to "Required fields are missing.",
        "missing_query" to "Search needs at least one keyword.",
        "invalid_id" to "Invalid identifier.",
        "invalid_body" to "Couldn't read the request.",
        "bad_request" to "Invalid request.",
        "bad_body" to "Couldn't read the request.",
        "bad_kind" to "Invalid request type.",
        "bad_paging" to "Invalid page size or offset.",
        "bad_reason" to "Invalid quarantine reason.",
        "mbid_required" to "An MBID is required for this lookup.",
        "system_playlist_readonly" to "System playlists can't be edited directly.",
        "connection_refused" to "Couldn't reach the server. Check the URL and try again.",
        "lidarr_unreachable" to "Lidarr is unreachable right now. Try again, or check Admin → Integrations.",
        "lidarr_disabled" to "Lidarr integration is not enabled.",
        "lidarr_auth_failed" to "Lidarr authentication failed.",
        "lidarr_defaults_incomplete" to
            "Lidarr is missing a default quality profile or root folder. " +
            "Set them in Admin → Integrations.",
        "lidarr_server_error" to "Lidarr returned an error. Check Lidarr's logs for the cause.",
        "lidarr_rejected" to "Lidarr rejected the request. Check the server logs for the field-level reason.",
        "lidarr_album_lookup_failed" to "Lidarr doesn't recognize this album. Try Resolve or Delete file instead.",
        "album_mbid_missing" to "This track has no Lidarr album to remove.",
        "request_not_pending" to "This request is no longer pending.",
        "request_not_found" to "That request no longer exists.",
        "track_not_found" to "That track no longer exists.",
        "album_not_found" to "That album no longer exists.",
        "artist_not_found" to "That artist no longer exists.",
        "playlist_not_found" to "That playlist no longer exists.",
        "user_not_found" to "That user no longer exists.",
        "not_found" to "That no longer exists.",
    )
}
