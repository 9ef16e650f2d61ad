/*
 * Names the stages of an update; any finished install outcome maps back to IDLE or ERROR.
 */
package com.bravefen.minstrel.update.data

enum class InstallStage { IDLE, DOWNLOADING, INSTALLING, ERROR }
