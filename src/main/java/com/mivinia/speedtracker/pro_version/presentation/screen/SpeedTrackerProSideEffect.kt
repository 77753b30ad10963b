/*
 * Declares one class with no constructor parameters, properties or methods.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen

class SpeedTrackerProSideEffect
