package com.bravefen.minstrel.player

/**
 * Snackbar debounce window. Failures arriving within it are folded into a single message
 * shown once the window closes without a new failure.
 */
internal const val DEBOUNCE_MS = 2_000L
