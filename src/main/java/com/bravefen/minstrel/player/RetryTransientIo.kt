package com.bravefen.minstrel.player

import java.io.IOException
import kotlinx.coroutines.delay

/**
 * Runs [block] up to [attempts] times, waiting [backoffMs] after each [IOException]. Other
 * failures (a renderer's SOAP fault among them) and the last attempt's IOException reach the
 * caller.
 */
suspend fun <T> retryTransientIo(attempts: Int, backoffMs: Long, block: suspend () -> T): T {
    repeat(attempts - 1) {
        try {
            return block()
        } catch (e: IOException) {
            delay(backoffMs)
        }
    }
    return block()
}
