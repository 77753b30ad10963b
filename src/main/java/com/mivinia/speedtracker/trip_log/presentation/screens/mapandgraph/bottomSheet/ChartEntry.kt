/*
 * Holds one chart point as a float x and y pair.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet

data class ChartEntry(val xValue: Float, val yValue: Float)
