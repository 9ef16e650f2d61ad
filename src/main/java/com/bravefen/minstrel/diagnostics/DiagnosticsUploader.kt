/*
 * Uploads queued diagnostic events from the local database to the server in batches of up to 100
 * and deletes each batch only after its upload call returns without throwing. Three coroutines on
 * the injected scope start a drain: a one-minute timer, each new non-null session cookie, and each
 * change of server health to Healthy. Every start goes through drainSafe. It needs a client id and
 * a non-empty cookie, and it uses a mutex so that only one drain runs at a time.
 */
package com.bravefen.minstrel.diagnostics

import android.os.Build
import com.bravefen.minstrel.api.endpoints.DiagnosticEventWire
import com.bravefen.minstrel.api.endpoints.DiagnosticsApi
import com.bravefen.minstrel.api.endpoints.DiagnosticsReportRequest
import com.bravefen.minstrel.auth.AuthStore
import com.bravefen.minstrel.cache.db.dao.DiagnosticEventDao
import com.bravefen.minstrel.cache.db.entities.DiagnosticEventEntity
import com.bravefen.minstrel.connectivity.NetworkStatusController
import com.bravefen.minstrel.connectivity.ServerHealth
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json
import retrofit2.Retrofit

@Singleton
class DiagnosticsUploader @Inject constructor(
  private val dao: DiagnosticEventDao,
  private val authStore: AuthStore,
  private val json: Json,
  private val scope: CoroutineScope,
  networkStatus: NetworkStatusController,
  retrofit: Retrofit,
) {
  private val api: DiagnosticsApi = retrofit.create(DiagnosticsApi::class.java)
  /**
   * Held for a whole drain. Because drainSafe uses tryLock, a trigger that arrives during a drain
   * is dropped rather than queued, and any remaining rows wait for the next trigger.
   */
  private val mutex = Mutex()

  init {
    // Periodic loop. Waits one interval before the first drain.
    scope.launch {
      while (true) {
        delay(UPLOAD_INTERVAL_MS)
        drainSafe()
      }
    }
    // Drain whenever a session cookie is established.
    scope.launch {
      authStore.sessionCookie
        .filterNotNull()
        .distinctUntilChanged()
        .collect { drainSafe() }
    }
    // Drain when the server flips back to Healthy.
    scope.launch {
      networkStatus.state
        .map { it == ServerHealth.Healthy }
        .distinctUntilChanged()
        .filter { it }
        .collect { drainSafe() }
    }
  }

  /**
   * Returns without doing anything when the client id or session cookie is missing, since both are
   * needed to upload. A call made while another drain holds the mutex also returns at once instead
   * of waiting.
   */
  suspend fun drainSafe() {
    val clientId = authStore.clientId.value ?: return
    if (authStore.sessionCookie.value.isNullOrEmpty()) return
    if (!mutex.tryLock()) return
    try {
      drain(clientId)
    } finally {
      mutex.unlock()
    }
  }

  private suspend fun drain(clientId: String) {
    while (true) {
      // A failed read ends the drain quietly and leaves the rows in the queue.
      val batch = runCatching { dao.takeBatch(BATCH_SIZE) }.getOrNull() ?: return
      if (batch.isEmpty()) return

      // Any exception from upload fails the whole batch. This includes a payload string that will
      // not parse as JSON.
      val success = runCatching { upload(clientId, batch) }.isSuccess
      if (!success) return  // leave rows in the queue, retry next tick

      // A failed delete is ignored and the drain goes on to the batch-size check.
      runCatching { dao.deleteByIds(batch.map { it.id }) }
      // If we got a full batch back, more rows might be waiting. Loop.
      if (batch.size < BATCH_SIZE) return
    }
  }

  private suspend fun upload(clientId: String, batch: List<DiagnosticEventEntity>) {
    // Built from the device release and model, for example "Android 14 (Pixel 8)", and sent once
    // per request rather than per event.
    val osVersion = "Android ${Build.VERSION.RELEASE} (${Build.MODEL})"
    val events = batch.map { row ->
      DiagnosticEventWire(
        row.kind,
        row.occurredAtMillis,
        json.parseToJsonElement(row.payloadJson),
      )
    }
    api.report(
      DiagnosticsReportRequest(
        clientId,
        "2026.09.10.1449",
        osVersion,
        events,
      ),
    )
  }

  private companion object {
    const val BATCH_SIZE = 100
    const val UPLOAD_INTERVAL_MS = 60_000L
  }
}
