package com.mivinia.speedtracker.data.settings

import androidx.datastore.preferences.core.PreferencesKeys

// todo to settings section
internal val ORIENTATION_KEY = PreferencesKeys.intKey("ORIENTATION")

/**
 * Stored name differs from the constant name; renaming the string orphans values already saved.
 */
internal val SPEED_UNIT_KEY = PreferencesKeys.intKey("SPEED_UNIT")

/**
 * An int, not boolean, key; changing its type breaks reading existing data.
 */
internal val SHOW_MARKS_KEY = PreferencesKeys.intKey("SHOW_MAX_AND_AVG_MARKS")

internal val AUTO_STOP_DETECTION_KEY = PreferencesKeys.intKey("STOP_DETECTION")

internal val SCALE_MAX_SPEED_KEY = PreferencesKeys.intKey("SCALE")

internal val MAP_MODE_KEY = PreferencesKeys.intKey("MAP_MODE")

internal val AVERAGE_SPEED_TYPE = PreferencesKeys.intKey("AVERAGE_SPEED_TYPE")

// todo move to the settings or selector screen
internal const val DEFAULT_ORIENTATION = 0

internal const val DEFAULT_SHOW_MARKS = 1

internal const val DEFAULT_AUTO_STOP_DETECTION = 1

/**
 * Used when SCALE_MAX_SPEED_KEY has no stored value.
 */
internal const val DEFAULT_SCALE_MAX_SPEED = 240

internal const val DEFAULT_MAP_MODE = 0
