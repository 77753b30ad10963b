/*
 * Each call snapshots the layout scope's current container as a raw constraint set and then either
 * stores it in the two shared states or sends it on the channel. The file-level suppression lets
 * the code use members that are otherwise not visible to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : Lambda<Unit>(0), Function0<Unit> {
        // The first run seeds both states; later runs hand the new set to the channel.
        override fun invoke() {
            val currentSet = RawConstraintSet(scope.containerObject.clone())
            // Both states must be non-null for a snapshot to go to the channel; if only one is
            // set, the false branch seeds both again.
            when(start.value != null && end.value != null) {
                true -> {
                    // trySend does not suspend; if the channel cannot take the set right now, this
                    // snapshot is dropped.
                    channel.trySend(currentSet)
                }
                false -> {
                    start.value = currentSet
                    // After seeding, both states refer to the same set object.
                    end.value = start.value
                }
            }
        }
    }
