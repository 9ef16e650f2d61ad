package com.bravefen.minstrel.events

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.bravefen.minstrel.likes.data.LikesRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Process-scoped receiver for the live event stream. Wired into the
 * implicit [ProcessLifecycleOwner]: when the app comes to foreground
 * the dispatcher kicks off a likes refresh, not just after the next
 * event lands. New event kinds plug in via the `when` block.
 */
@Singleton
class LiveEventsDispatcher @Inject constructor(
    private val eventsStream: EventsStream,
    private val likes: LikesRepository,
    private val scope: CoroutineScope,
) : DefaultLifecycleObserver {

    init {
        // An observer added while the app is already started is brought up to that state, so
        // onStart runs at once and refreshes likes.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        scope.launch {
            eventsStream.events.collect { handle(it) }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // App came to foreground — pull the latest set from the server
        // so we don't depend on an event arriving.
        refreshLikes()
    }

    private fun handle(event: LiveEvent) {
        // Payloads are ignored; every like or unlike kind triggers a full id refresh, and unknown
        // kinds do nothing.
        when (event.kind) {
            "album.liked",
            "album.unliked",
            "artist.liked",
            "artist.unliked",
            "track.liked",
            "track.unliked" -> refreshLikes()
        }
    }

    private fun refreshLikes() {
        scope.launch {
            // runCatching drops any failure from refreshIds, so one failed refresh doesn't escape
            // the launched coroutine; the next foreground or like event tries again.
            runCatching { likes.refreshIds() }
        }
    }
}
