/*
 * Declares the DataStore preference keys and some default values for display and tracking
 * settings. Every key stores an Int, so on/off settings such as marks and stop detection also have
 * Int defaults.
 */
package com.mivinia.speedtracker.data.settings

import androidx.datastore.preferences.core.intPreferencesKey

// todo to settings section
internal val ORIENTATION_KEY = intPreferencesKey("ORIENTATION")

internal val SPEED_UNIT_KEY = intPreferencesKey("SPEED_UNIT")

/**
 * The stored name differs from the constant name, and renaming either string in this file would
 * leave previously saved values unread.
 */
internal val SHOW_MARKS_KEY = intPreferencesKey("SHOW_MAX_AND_AVG_MARKS")

internal val AUTO_STOP_DETECTION_KEY = intPreferencesKey("STOP_DETECTION")

internal val SCALE_MAX_SPEED_KEY = intPreferencesKey("SCALE")

internal val MAP_MODE_KEY = intPreferencesKey("MAP_MODE")

internal val AVERAGE_SPEED_TYPE = intPreferencesKey("AVERAGE_SPEED_TYPE")

// todo move to the settings or selector screen
internal const val DEFAULT_ORIENTATION = 0

internal const val DEFAULT_SHOW_MARKS = 1

internal const val DEFAULT_AUTO_STOP_DETECTION = 1

internal const val DEFAULT_SCALE_MAX_SPEED = 240

internal const val DEFAULT_MAP_MODE = 0
