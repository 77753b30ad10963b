/*
 * Turns a stat-type callback into a no-argument click handler that always reports
 * TrackStatType.ALTITUDE.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet

import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TrackStatType

private class AltitudeStatClick(
    private val onTrackStatTypeClick: (TrackStatType) -> Unit,
  ) : () -> Unit {
    override fun invoke() {
      onTrackStatTypeClick(
        TrackStatType.ALTITUDE,
      )
    }
  }
