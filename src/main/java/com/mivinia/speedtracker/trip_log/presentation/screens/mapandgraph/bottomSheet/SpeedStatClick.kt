/*
 * Wraps a stat-type callback as a no-argument click handler that always passes
 * TrackStatType.SPEED.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet

import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TrackStatType

private class SpeedStatClick(
    private val onTrackStatTypeClick: (TrackStatType) -> Unit,
  ) : () -> Unit {
    override fun invoke() {
      onTrackStatTypeClick(
        TrackStatType.SPEED,
      )
    }
  }
