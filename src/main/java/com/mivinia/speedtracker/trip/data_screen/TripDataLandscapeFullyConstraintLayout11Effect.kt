/*
 * Snapshots the layout's constraints after composition by wrapping a clone of the scope's
 * container object in a RawConstraintSet, rather than the live container.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class TripDataLandscapeFullyConstraintLayout11Effect(
  private val scope: ConstraintLayoutScope,
  private val start: MutableState<RawConstraintSet?>,
  private val end: MutableState<RawConstraintSet?>,
  private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
  override fun invoke() {
    applyConstraints()
  }

  /**
   * Apply Constraints.
   */
  private fun applyConstraints() {
    val constraints = RawConstraintSet(scope.containerObject.clone())
    // On the first run a state is null, so start and end get the same set. After that, each
    // snapshot goes to the channel, and trySend does not suspend.
    if (start.value != null && end.value != null) {
      channel.trySend(constraints)
    } else {
      start.value = constraints
      end.value = start.value
    }
  }
}
