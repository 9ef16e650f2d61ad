package com.bravefen.minstrel.auth

import com.bravefen.minstrel.cache.audiocache.CacheSettings
import com.bravefen.minstrel.cache.db.dao.AuthSessionDao
import com.bravefen.minstrel.cache.db.entities.AuthSessionEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Holds the current HTTP session cookie, base URL and related preferences as
 * reactively-observable [StateFlow]s backed by Room. Setters update the in-memory
 * state synchronously and launch the DB write in [scope].
 *
 * On construction, an init block collects the DAO's observed row and updates the
 * backing [MutableStateFlow]s so that Room writes are picked up. The
 * [DEFAULT_BASE_URL] fallback is applied whenever no row exists or the stored
 * value is null.
 */
@Singleton
class AuthStore
    @Inject
    constructor(
        private val dao: AuthSessionDao,
        private val scope: CoroutineScope,
    ) {
        companion object {
            const val DEFAULT_BASE_URL = "http://localhost:8080"
            /**
             * Every row built here uses this id, so the store reads and writes one fixed row.
             */
            private const val ROW_ID = 0
        }

        private val _sessionCookie = MutableStateFlow<String?>(null)
        val sessionCookie: StateFlow<String?> = _sessionCookie.asStateFlow()

        // Defaults apply until the first DAO emission arrives. Readers may see them briefly even
        // when a row is stored.
        private val _baseUrl = MutableStateFlow(DEFAULT_BASE_URL)
        val baseUrl: StateFlow<String> = _baseUrl.asStateFlow()

        private val _userJson = MutableStateFlow<String?>(null)
        val userJson: StateFlow<String?> = _userJson.asStateFlow()

        private val _themeMode = MutableStateFlow<String?>(null)
        val themeMode: StateFlow<String?> = _themeMode.asStateFlow()

        private val _clientId = MutableStateFlow<String?>(null)
        val clientId: StateFlow<String?> = _clientId.asStateFlow()

        private val _cacheSettings = MutableStateFlow(CacheSettings.DEFAULT)
        val cacheSettings: StateFlow<CacheSettings> = _cacheSettings.asStateFlow()

        private val _diagnosticsOptOut = MutableStateFlow(false)
        val diagnosticsOptOut: StateFlow<Boolean> = _diagnosticsOptOut.asStateFlow()

        /**
         * Shared Json instance for serialising [CacheSettings] to/from the DAO's
         * TEXT column. `ignoreUnknownKeys = true` tolerates keys that
         * [CacheSettings] does not declare.
         */
        private val json =
            Json {
                // Stored JSON carrying keys that CacheSettings no longer declares still decodes
                // instead of falling back to DEFAULT.
                ignoreUnknownKeys = true
            }

        init {
            // Bridges Room → StateFlow.
            scope.launch {
                // Every emission overwrites all seven flows, so the in-memory state always ends up
                // matching the stored row. A null row means nothing has been persisted yet, and
                // each field then resets to its default.
                dao.observe().collect { row ->
                    _sessionCookie.value = row?.sessionCookie
                    // The column may be null even when a row exists. The fallback keeps baseUrl
                    // non-null either way.
                    _baseUrl.value = row?.baseUrl ?: DEFAULT_BASE_URL
                    _userJson.value = row?.userJson
                    _themeMode.value = row?.themeMode
                    _clientId.value = row?.clientId
                    // Decoding runs on every emission. A bad or empty stored value yields DEFAULT
                    // instead of ending the collector.
                    _cacheSettings.value = decodeCacheSettings(row?.cacheSettingsJson)
                    _diagnosticsOptOut.value = row?.diagnosticsOptOut ?: false
                }
            }
        }

        /**
         * Decode the DAO's cache-settings TEXT column into a [CacheSettings], or return
         * [CacheSettings.DEFAULT] for `null` / empty / parse-failure rows.
         */
        private fun decodeCacheSettings(raw: String?): CacheSettings {
            // A null or "" column can't be parsed, so it goes straight to DEFAULT without
            // attempting a decode.
            if (raw.isNullOrEmpty()) return CacheSettings.DEFAULT
            // runCatching turns any decode exception into DEFAULT, so corrupt stored JSON never
            // escapes to the caller.
            return runCatching { json.decodeFromString(CacheSettings.serializer(), raw) }
                .getOrDefault(CacheSettings.DEFAULT)
        }

        /**
         * Sets the session cookie. Updates the in-memory [StateFlow] synchronously and
         * launches a DB write in [scope].
         */
        fun setSessionCookie(value: String?) {
            _sessionCookie.value = value
            scope.launch { persistCookie(value) }
        }

        /**
         * Sets the base URL. Updates the in-memory [StateFlow] synchronously and
         * launches a DB write in [scope].
         */
        fun setBaseUrl(value: String) {
            _baseUrl.value = value
            scope.launch { persistBaseUrl(value) }
        }

        /** Sets the theme preference. */
        fun setThemeMode(value: String?) {
            _themeMode.value = value
            scope.launch { persistThemeMode(value) }
        }

        /** Sets the client ID. */
        fun setClientId(value: String?) {
            _clientId.value = value
            scope.launch { persistClientId(value) }
        }

        /** Sets the serialized user JSON. */
        fun setUserJson(value: String?) {
            _userJson.value = value
            scope.launch { persistUserJson(value) }
        }

        /** Persist updated cache settings. Encodes to the DAO's TEXT column on write. */
        fun setCacheSettings(value: CacheSettings) {
            _cacheSettings.value = value
            // Encoding happens before the launch. The string written is a snapshot of this value,
            // and any encode exception is thrown from the setter rather than inside scope.
            val encoded = json.encodeToString(CacheSettings.serializer(), value)
            scope.launch { persistCacheSettings(encoded) }
        }

        /** Persist the diagnostics opt-out flag. */
        fun setDiagnosticsOptOut(value: Boolean) {
            _diagnosticsOptOut.value = value
            scope.launch { persistDiagnosticsOptOut(value) }
        }

        // ── Suspension DAO helpers ────────────────────────────────────────────

        private suspend fun persistCookie(value: String?) {
            // The first write creates the row. Later writes change only this field through the
            // DAO's per-field setter.
            val existing = dao.get()
            if (existing == null) {
                // No row yet: insert a full row built from the current state.
                dao.upsert(currentEntity().copy(sessionCookie = value))
            } else {
                dao.setSessionCookie(value)
            }
        }

        private suspend fun persistBaseUrl(value: String) {
            val existing = dao.get()
            if (existing == null) {
                dao.upsert(currentEntity().copy(baseUrl = value))
            } else {
                dao.setBaseUrl(value)
            }
        }

        private suspend fun persistThemeMode(value: String?) {
            val existing = dao.get()
            if (existing == null) {
                dao.upsert(currentEntity().copy(themeMode = value))
            } else {
                dao.setThemeMode(value)
            }
        }

        private suspend fun persistClientId(value: String?) {
            val existing = dao.get()
            if (existing == null) {
                dao.upsert(currentEntity().copy(clientId = value))
            } else {
                dao.setClientId(value)
            }
        }

        private suspend fun persistUserJson(value: String?) {
            val existing = dao.get()
            if (existing == null) {
                dao.upsert(currentEntity().copy(userJson = value))
            } else {
                dao.setUserJson(value)
            }
        }

        private suspend fun persistCacheSettings(json: String) {
            val existing = dao.get()
            if (existing == null) {
                dao.upsert(currentEntity().copy(cacheSettingsJson = json))
            } else {
                dao.setCacheSettingsJson(json)
            }
        }

        private suspend fun persistDiagnosticsOptOut(value: Boolean) {
            val existing = dao.get()
            if (existing == null) {
                dao.upsert(currentEntity().copy(diagnosticsOptOut = value))
            } else {
                dao.setDiagnosticsOptOut(value)
            }
        }

        /**
         * Builds an [AuthSessionEntity] from the current in-memory state flows,
         * serialising [CacheSettings] to the TEXT column on the fly.
         */
        private fun currentEntity(): AuthSessionEntity =
            AuthSessionEntity(
                id = ROW_ID,
                sessionCookie = _sessionCookie.value,
                baseUrl = _baseUrl.value,
                userJson = _userJson.value,
                themeMode = _themeMode.value,
                clientId = _clientId.value,
                cacheSettingsJson = json.encodeToString(CacheSettings.serializer(), _cacheSettings.value),
                diagnosticsOptOut = _diagnosticsOptOut.value,
            )
    }
