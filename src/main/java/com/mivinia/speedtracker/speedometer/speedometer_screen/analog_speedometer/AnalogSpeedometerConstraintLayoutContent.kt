/*
 * Draws the analog speedometer inside a caller-supplied ConstraintLayoutScope and hands each
 * resulting constraint snapshot to the caller. The function marks the content as changed and the
 * composition source as Content. It then resets the scope, creates a fresh ref and constrains and
 * scales the speedometer. After each successful composition, a side effect clones the scope's
 * container into a RawConstraintSet. The first snapshot seeds start and end, and every later one
 * goes to the shared channel. The file-level suppression lets this code reach constraintlayout
 * members that are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.speedometer.speedometer_screen.analog_speedometer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.mivinia.speedtracker.speedometer.speedometer_screen.components.AnalogSpeedometerComponent
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.AnalogSpeedometerScale

import kotlinx.coroutines.channels.Channel

@Composable

internal fun AnalogSpeedometerConstraintLayoutContent(

    contentTracker: MutableState<Unit>,

    compositionSource: Ref<CompositionSource>,

    scope: ConstraintLayoutScope,

    channel: Channel<RawConstraintSet>,

    start: MutableState<RawConstraintSet?>,

    end: MutableState<RawConstraintSet?>,

    scale: AnalogSpeedometerScale,

    currentSpeed: Float,

    averageSpeed: Float,

    maxSpeed: Float,

    isAvgSpeedOn: Boolean,

    isMaxSpeedOn: Boolean,

    isInitial: Boolean

) {

    // Writing to the tracker counts as a content change for any measure code that reads this
    // state.
    contentTracker.value = Unit

    // Mark the composition as coming from the content

    if (compositionSource.value ==

        CompositionSource.Unknown) {

        compositionSource.value =

            CompositionSource.Content
    }

    // The reset comes before createRefs so refs and constraints from the previous composition do
    // not build up; destructuring takes the first generated ref.
    scope.reset()

    val (startRef) = scope.createRefs()

    AnalogSpeedometerComponent(

        scale = scale,

        currentSpeed = currentSpeed,

        averageSpeed = averageSpeed,

        maxSpeed = maxSpeed,

        isAvgSpeedOn = isAvgSpeedOn,

        isMaxSpeedOn = isMaxSpeedOn,

        isInitial = isInitial,

        modifier = with(scope) {

            // startTopConstraints pins the speedometer 44dp below the parent's top at its start
            // edge, and the following scale enlarges its drawing by 1.55.
            Modifier.constrainAs(

                ref = startRef,

                constrainBlock = startTopConstraints,

                )
        }.scale(1.55.toFloat()))

    // Keying on scope and channel reuses one lambda across recompositions unless either object is
    // replaced.
    val onContentChanged: () -> Unit = remember(scope, channel) {

        {

            // The first snapshot seeds start and end, later ones go to the channel

            val rawConstraintSet = RawConstraintSet(

                scope.containerObject.clone()
            )

            // Both states are null on the first run, so start and end get the same snapshot and
            // the two sets do not differ.
            if (start.value == null || end.value == null) {

                start.value =

                    rawConstraintSet

                end.value = start.value

            } else {

                // trySend does not suspend, so it can be called from this non-suspending side
                // effect.
                channel.trySend(rawConstraintSet)
            }
        }
    }

    // SideEffect runs only after composition succeeds, so the snapshot holds the constraints
    // declared in this pass.
    SideEffect(onContentChanged)
}
