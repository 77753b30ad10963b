/*
 * Compile-time constants for the map domain: a speed limit value and a line width.
 */
package com.mivinia.speedtracker.google_maps.domain

const val MAX_SPEED: Float = 15F

const val LINE_WIDTH_BIG: Int = 6
