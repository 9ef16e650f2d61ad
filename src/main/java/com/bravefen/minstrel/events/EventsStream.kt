package com.bravefen.minstrel.events

import com.bravefen.minstrel.auth.AuthStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

private const val SSE_PATH: String = "/api/events/stream"

private const val EVENTS_BUFFER_CAPACITY: Int = 64

private const val BASE_BACKOFF_MS: Long = 1_000L

private const val MAX_BACKOFF_MS: Long = 30_000L

private const val BACKOFF_FACTOR: Int = 2

/**
 * Singleton subscriber to the server's domain event stream.
 *
 * The SharedFlow is multicast — every collector receives every event
 * and picks the ones it cares about.
 *
 * Connect / disconnect is event-driven purely off the session cookie
 * Flow from [AuthStore] — no polling. Reconnect uses exponential
 * backoff (1s → 2s → 4s → ... capped 30s). Stream frames are
 * JSON-in-event-body and the parser is tolerant: shape
 * `{"kind", "user_id", "data"}`; frames that fail to parse are
 * silently dropped.
 */
@Singleton
class EventsStream @Inject constructor(
    private val authStore: AuthStore,
    private val scope: CoroutineScope,
    private val okHttpClient: OkHttpClient,
    private val json: Json,
) {
    private val factory = EventSources.createFactory(okHttpClient)

    private val emitter = MutableSharedFlow<LiveEvent>(
        // No replays — late subscribers won't see events that fired
        // before they started collecting.
        replay = 0,
        extraBufferCapacity = EVENTS_BUFFER_CAPACITY,
        // Drop the oldest event if a slow subscriber would back-pressure
        // the bus — keeps the emit path non-suspending.
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Multicast live-event channel the rest of the product layer
     * collects from. Backed by the active [AuthStore.sessionCookie]
     * subscription's [EventSource] events.
     */
    val events: SharedFlow<LiveEvent> = emitter.asSharedFlow()

    private var currentSource: EventSource? = null
    private var reconnectJob: Job? = null
    private var backoffMs: Long = BASE_BACKOFF_MS
    /**
     * Written by the cookie collector and read from OkHttp callback threads and the reconnect
     * coroutine.
     */
    @Volatile
    private var signedIn: Boolean = false

    init {
        // Drive the open/close off the session-cookie flow. Event-driven,
        // no polling. `distinctUntilChanged` so toggles that don't change
        // the signed-in bit (e.g. cookie value swap mid-session) don't
        // churn the connection.
        scope.launch {
            // A null or empty cookie counts as signed out.
            authStore.sessionCookie
                .map { it != null && it.isNotEmpty() }
                .distinctUntilChanged()
                .collect { isSignedIn ->
                    signedIn = isSignedIn
                    if (isSignedIn) {
                        // Each new sign-in starts retries from 1s, whatever the previous session
                        // reached.
                        backoffMs = BASE_BACKOFF_MS
                        connect()
                    } else {
                        disconnect()
                    }
                }
        }
    }

    /**
     * connect, disconnect and scheduleReconnect share the instance lock because they are called
     * from the collector, the reconnect coroutine and listener threads.
     */
    @Synchronized
    private fun connect() {
        // Defensive: tear down any prior source before opening a new one.
        reconnectJob?.cancel()
        currentSource?.cancel()
        currentSource = openSubscription()
    }

    @Synchronized
    private fun disconnect() {
        reconnectJob?.cancel()
        currentSource?.cancel()
        currentSource = null
    }

    @Synchronized
    private fun scheduleReconnect() {
        if (!signedIn) return
        reconnectJob?.cancel()
        val delayMs = backoffMs
        // Exponential backoff capped at MAX. We compute the next-step
        // size before scheduling so the *first* retry fires at
        // BASE_BACKOFF_MS = 1s.
        backoffMs = (backoffMs * BACKOFF_FACTOR).coerceAtMost(MAX_BACKOFF_MS)
        reconnectJob = scope.launch {
            delay(delayMs)
            // Re-checked because sign-out can happen while the delay is running.
            if (signedIn) connect()
        }
    }

    private fun openSubscription(): EventSource {
        val request = Request.Builder()
            .url("http://placeholder.invalid${SSE_PATH}")
            .header("Accept", "text/event-stream")
            .build()

        return factory.newEventSource(request, Listener())
    }

    /**
     * Tolerant parse of a stream frame. Only a non-empty kind (from the
     * SSE event type, or else the frame's `kind` field) is required;
     * `user_id` defaults to empty and `data` to an empty JsonObject.
     * Anything that fails to parse is dropped so a malformed frame
     * doesn't crash the client.
     */
    private fun parseFrame(eventType: String?, data: String): LiveEvent? {
        return try {
            // A body that is valid JSON but not an object throws here and is dropped like any
            // other bad frame.
            val obj = json.parseToJsonElement(data).jsonObject
            // A non-null SSE event type always wins over the body's `kind`, so an empty type
            // string drops the frame even if the body carries a kind.
            val kind = eventType
                ?: obj["kind"]?.jsonPrimitive?.contentOrNull
            if (kind.isNullOrEmpty()) return null
            // A JSON null gives "", but an object or array under `user_id` throws and drops the
            // whole frame.
            val userId = obj["user_id"]?.jsonPrimitive?.contentOrNull ?: ""
            // Any non-object `data` (array, string, null) becomes an empty object rather than
            // failing the frame.
            val payload = (obj["data"] as? JsonObject) ?: JsonObject(emptyMap())
            LiveEvent(kind = kind, userId = userId, data = payload)
        } catch (_: Throwable) {
            null
        }
    }

    private inner class Listener : EventSourceListener() {
        override fun onOpen(eventSource: EventSource, response: Response) {
            // Successful connect — reset the backoff so the next drop
            // retries from the cheap end of the curve.
            backoffMs = BASE_BACKOFF_MS
        }

        override fun onEvent(
            eventSource: EventSource,
            id: String?,
            type: String?,
            data: String,
        ) {
            // With DROP_OLDEST, `tryEmit` always succeeds; once 64 events are pending, the oldest
            // buffered one is discarded.
            parseFrame(type, data)?.let { event ->
                emitter.tryEmit(event)
            }
        }

        override fun onClosed(eventSource: EventSource) {
            // Server-initiated close — schedule a reconnect. The
            // sign-out path goes through `disconnect()` directly and
            // resets `signedIn` to false first, so we don't reconnect
            // when the user is intentionally logged out.
            scheduleReconnect()
        }

        override fun onFailure(
            eventSource: EventSource,
            t: Throwable?,
            response: Response?,
        ) {
            scheduleReconnect()
        }
    }
}
