/*
 * Names three possible outcomes of a version check, with no logic attached.
 */
package com.bravefen.minstrel.update.data

enum class VersionResult { OK, TOO_OLD, SKIPPED }
