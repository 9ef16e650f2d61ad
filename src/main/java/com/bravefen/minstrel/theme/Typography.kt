package com.bravefen.minstrel.theme

import androidx.compose.material3.Typography

/** Minstrel's type scale: Material 3's defaults, shared by both modes. */
internal val minstrelTypography = Typography()
