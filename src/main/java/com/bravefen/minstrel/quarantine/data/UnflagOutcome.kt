/*
 * Tells whether an unflag reached the server or went to the queue.
 */
package com.bravefen.minstrel.quarantine.data

enum class UnflagOutcome { ACCEPTED, QUEUED }
