package com.bravefen.minstrel.discover.ui

// Content type used when the list gives none: every item maps to null.
val ItemsNoContentType: (Any?) -> Nothing? = { null }
