package com.bravefen.minstrel.api

/**
 * Wrapper for the server base URL.
 */
@JvmInline
value class ServerBaseUrl(val value: String)
