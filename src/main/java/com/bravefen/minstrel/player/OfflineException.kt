package com.bravefen.minstrel.player

import java.io.IOException

/** A stream read refused because the device is offline or the server is unreachable. */
class OfflineException(message: String) : IOException(message)
