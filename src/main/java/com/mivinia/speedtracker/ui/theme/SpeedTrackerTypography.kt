package com.mivinia.speedtracker.ui.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.text.TextStyle

@Stable
data class SpeedTrackerTypography(
    val titleLarge: TextStyle,
    val titleMedium: TextStyle,
    val titleSmall: TextStyle,
    val labelLarge: TextStyle,
    val labelMedium: TextStyle,
    val labelSmall: TextStyle,
    val bodyLarge: TextStyle,
    val bodyMediumLarge: TextStyle,
    val bodyMedium: TextStyle,
    val bodySmall: TextStyle,
    val sfProSmall: TextStyle,
)
