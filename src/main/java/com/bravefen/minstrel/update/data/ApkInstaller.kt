package com.bravefen.minstrel.update.data

/** File name of the downloaded update APK. */
private const val APK_FILENAME = "minstrel-update.apk"
