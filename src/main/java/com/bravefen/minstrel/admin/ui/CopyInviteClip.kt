/*
 * Wraps the given clip data in a clip entry and places it on the clipboard, suspending while it
 * does.
 */
package com.bravefen.minstrel.admin.ui

import android.content.ClipData

import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard

suspend fun Clipboard.copyInviteClip(
    data: ClipData,
) {
    setClipEntry(ClipEntry(data))
}
