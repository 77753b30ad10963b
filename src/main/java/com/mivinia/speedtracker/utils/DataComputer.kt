package com.mivinia.speedtracker.utils

/**
 * Speed value treated as stopped; its unit is set by the callers.
 */
const val STOPPED_SPEED = 0.5
