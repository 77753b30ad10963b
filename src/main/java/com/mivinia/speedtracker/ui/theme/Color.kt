/*
 * Defines fixed light and dark SpeedTrackerColors palettes and a separate HUD text color as
 * top-level values; MainTheme below picks one palette from its dark-theme flag.
 */
package com.mivinia.speedtracker.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.core.graphics.ColorUtils

/**
 * Arguments are positional, so each one must stay at the index of the matching SpeedTrackerColors
 * parameter, like its counterpart in baseDarkPalette; inserting or reordering one shifts every
 * later role.
 */
val baseLightPalette = SpeedTrackerColors(
    Color(0xFF005EA8),
    Color(0xFFFFFFFF),
    Color(0xFFD3E3FF),
    Color(0xFF001C39),
    Color(0xFF545F71),
    Color(0xFFFFFFFF),
    Color(0xFFD8E3F8),
    Color(0xFF111C2B),
    Color(0xFFB12D00),
    Color(0xFFFFFFFF),
    Color(0xFFFFDBD1),
    Color(0xFF3B0900),
    Color(0xFFBA1A1A),
    Color(0xFFFFFFFF),
    Color(0xFFFFDAD6),
    Color(0xFF410002),
    Color(0xFFFDFCFF),
    Color(0xFF1A1C1E),
    Color(0xFFFDFCFF),
    Color(0xFFA3C9FF),
    // Light surface tinted 5% toward a dark blue
    Color(ColorUtils.blendARGB(0xFFFDFCFF.toInt(), 0xFF0506AA.toInt(), 0.05f)),
    Color(0xFF1A1C1E),
    Color(0xFFDFE2EB),
    Color(0xFF43474E),
    Color(0xFF73777F),
    Color(0xFFA2A3A7),
    Color(0xFF545861),
    Color(0xFF969EAD),
    Color(0xFF3E4147),
    Color(0xFFFE674F),
    Color(0xFFF20000),
)

/**
 * Its blended surface is computed once, when this top-level value is first initialized, using
 * ColorUtils' integer ARGB API, which is why the hex literals are converted with toInt.
 */
val baseDarkPalette = SpeedTrackerColors(
    Color(0xFFD3E3FF),
    Color(0xFF00315C),
    Color(0xFF0560AA),
    Color(0xFFFFFFFF),
    Color(0xFFBCC7DB),
    Color(0xFF263141),
    Color(0xFF3C4758),
    Color(0xFFD8E3F8),
    Color(0xFFFFB5A0),
    Color(0xFF601400),
    Color(0xFF872100),
    Color(0xFFFFDBD1),
    Color(0xFFFFB4AB),
    Color(0xFF690005),
    Color(0xFF93000A),
    Color(0xFFFFDAD6),
    Color(0xFF1A1C1E),
    Color(0xFFE3E2E6),
    Color(0xFF1A1C1E),
    Color(0xFFA3C9FF),
    // Dark surface tinted 5% toward the light blue
    Color(ColorUtils.blendARGB(0xFF1A1C1E.toInt(), 0xFFA3C9FF.toInt(), 0.05f)),
    Color(0xFFE3E2E6),
    Color(0xFF43474E),
    Color(0xFFC3C6CF),
    Color(0xFF8D9199),
    Color(0xFFE6E6E6),
    Color(0xFF545861),
    Color(0xFF969EAD),
    Color(0xFF3E4147),
    Color(0xFFFE674F),
    Color(0xFFF20000),
)

/**
 * Declared outside both palettes, so it stays the same whatever the dark-theme flag is.
 */
val HudTextColor = Color(0xFFA6C7FF)
