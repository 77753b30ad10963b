package com.mivinia.speedtracker.trip.pause

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// The first captured set seeds both start and end; later sets are sent through the channel.
private class CaptureConstraintSet(
	private val scope: ConstraintLayoutScope,
	private val start: MutableState<RawConstraintSet?>,
	private val end: MutableState<RawConstraintSet?>,
	private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
	/**
	 * The first call after either state is cleared puts the same set into both start and end.
	 */
	override fun invoke() {
		// Clone so later resets of the scope do not change a set already captured.
		val capturedConstraintSet = RawConstraintSet(scope.containerObject.clone())
		if (start.value == null || end.value == null) {
			start.value = capturedConstraintSet
			end.value = start.value
		} else {
			// trySend never suspends; if the channel cannot accept, the set is dropped.
			channel.trySend(capturedConstraintSet)
		}
	}
}
