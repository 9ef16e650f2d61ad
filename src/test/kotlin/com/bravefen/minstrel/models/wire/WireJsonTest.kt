/*
 * Checks the wire types against the server's JSON through the Json that AppModule provides, so the
 * naming and unknown-key settings under test are the app's own.
 */
package com.bravefen.minstrel.models.wire

import com.bravefen.minstrel.di.AppModule
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

/** Wire shapes against the server's snake_case JSON, through the app's own Json. */
class WireJsonTest {
    private val json: Json = AppModule.provideJson()

    @Test
    fun syncDeltaDecodesSnakeCaseRowsAndSkipsUnknownKeys() {
        // The track row has a bitrate key that the expected SyncTrackWire does not carry, so
        // decoding must skip it. Snake_case keys such as duration_ms and track_number must land in
        // the matching constructor fields.
        val body = """
            {"cursor":42,"server_time":"2026-01-01T00:00:00Z",
             "upserts":{"track":[{"id":"t1","album_id":"al1","artist_id":"ar1","title":"Song",
               "duration_ms":215000,"track_number":3,"disc_number":1,"file_path":"a/b.flac",
               "file_format":"flac","genre":"Jazz","missing":true,"bitrate":900}]},
             "deletes":{"album":["al9"]}}
        """.trimIndent()
        val wire = json.decodeFromString(SyncResponseWire.serializer(), body)
        assertEquals(42L, wire.cursor)
        assertEquals(
            SyncTrackWire("t1", "al1", "ar1", "Song", 215000, 3, 1, "a/b.flac", "flac", "Jazz", true),
            wire.upserts.track.single(),
        )
        assertEquals(listOf("al9"), wire.deletes.album)
    }

    @Test
    fun offlinePlayBodyKeepsItsTypeAndLeavesNullFieldsOut() {
        val body = json.encodeToString(
            PlayOfflineRequest.serializer(),
            PlayOfflineRequest(trackId = "t1", clientId = "c1", atIso = "2026-01-01T00:00:00Z", durationPlayedMs = 1000),
        )
        assertEquals(
            """{"type":"play_offline","track_id":"t1","client_id":"c1","at":"2026-01-01T00:00:00Z","duration_played_ms":1000}""",
            body,
        )
    }
}
