package com.bravefen.minstrel.library.ui

/** Sort order for the genre index. */
enum class GenreSort { COUNT, NAME }
