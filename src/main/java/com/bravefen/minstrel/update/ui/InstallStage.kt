/*
 * Defines exactly three install stages, with no stage for completion.
 */
package com.bravefen.minstrel.update.ui

enum class InstallStage { IDLE, DOWNLOADING, ERROR }
