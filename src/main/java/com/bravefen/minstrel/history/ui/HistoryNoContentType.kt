package com.bravefen.minstrel.history.ui

// Content type used when the list gives none: every item maps to null.
val HistoryNoContentType: (Any?) -> Nothing? = { null }
