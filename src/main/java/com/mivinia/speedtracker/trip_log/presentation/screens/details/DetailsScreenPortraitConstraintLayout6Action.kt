/*
 * Runs after the time-summary content commits and copies the scope's current constraints into a
 * RawConstraintSet. The first copy seeds both the start and end states. Each later copy goes to
 * the channel for whatever reads it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class DetailsScreenPortraitConstraintLayout6Action(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : Function0<Unit> {
  override operator fun invoke() {
    // The clone detaches the copy from the scope's container object, which is reset and refilled
    // on the next composition.
    val newSet: RawConstraintSet = RawConstraintSet(scope.containerObject.clone())
    // The first pass seeds both states; later passes hand the new set to the channel.
    if (start.value == null || end.value == null) {
      start.value = newSet
      // Start and end then hold the same set, so there is nothing to move between at first.
      end.value = start.value
    } else {
      // This send does not suspend, so it can run in this plain callback; the result is not
      // checked.
      channel.trySend(newSet)
    }
    return 
  }
}
