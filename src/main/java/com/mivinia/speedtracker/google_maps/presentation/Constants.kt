/*
 * Float constants for map camera zoom levels and a default line width.
 */
package com.mivinia.speedtracker.google_maps.presentation

const val MAP_CAMERA_POSITION_ZOOM =17f
const val  DEFAULT_LINE_WIDTH_BIG=6f
const val CAMERA_ZOOM_DEFAULT = 16f
