/*
 * Publishes the newest server update the user has not dismissed. On construction it fetches once,
 * then again after each POLL_INTERVAL_MS delay. Each fetch stores the info in latest only when the
 * server build is newer than the installed one. available recombines latest with the dismissed
 * versions whenever either changes.
 */
package com.bravefen.minstrel.update.data

import com.bravefen.minstrel.models.UpdateInfo
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * One day: 24 × 60 × 60 × 1000 = 86,400,000 ms.
 */
private const val POLL_INTERVAL_MS = 24 * 60 * 60 * 1000L

@Singleton
class UpdateBannerController @Inject constructor(
    private val scope: CoroutineScope,
    private val repository: UpdateRepository,
) {
    private val latest = MutableStateFlow<UpdateInfo?>(null)
    private val dismissed = MutableStateFlow<Set<String>>(emptySet())

    /**
     * Eager sharing keeps the value current even with no collectors. It is null before any
     * successful fetch, when the server is not newer, or when that version was dismissed.
     */
    val available: StateFlow<UpdateInfo?> =
        combine(latest, dismissed) { info, dismissedSet ->
            if (info == null) null
            else if (info.version in dismissedSet) null
            else info
        }.stateIn(scope, SharingStarted.Eagerly, null)

    init {
        scope.launch {
            runOnce()
            while (true) { delay(POLL_INTERVAL_MS); runOnce() }
        }
    }

    /**
     * Dismissals live only in this in-memory set for the singleton's lifetime.
     */
    fun dismiss(version: String) { dismissed.value = dismissed.value + version }

    private suspend fun runOnce() {
        // A failed or throwing fetch returns early and leaves the previous latest value in place.
        val info = runCatching { repository.getLatest() }.getOrNull() ?: return
        // Version code and name of the installed build.
        latest.value = if (isUpdateAvailable(info.code, info.version,
                installedCode = 3520378L,
                installedName = "2026.09.10.1449")) info else null
    }
}
