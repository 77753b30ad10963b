/*
 * Lays out the analog speedometer with constraintlayout's lower-level measurer, scope and inline
 * DSL, using members made reachable by the file-level suppression. Content composition resets the
 * shared scope and constrains the speedometer with startTopConstraints. When the scope's helper
 * hash changes, it flips remeasureRequesterState and marks dsl dirty after composition. The
 * measure policy reads contentTracker and remeasureRequesterState, so a change to either one
 * triggers remeasurement. It then has the measurer measure the children against dsl and fill a
 * placeable map. Placement reads that same map, so performMeasure must run before performLayout in
 * each pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.speedometer.speedometer_screen.analog_speedometer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

import com.mivinia.speedtracker.speedometer.speedometer_screen.components.AnalogSpeedometerComponent
import com.mivinia.speedtracker.speedometer.speedometer_screen.utils.AnalogSpeedometerScale

import java.util.LinkedHashMap

/**
 * This is shared with AnalogSpeedometerConstraintLayoutContent, so both compose paths pin the
 * speedometer to the parent's start edge 44dp below its top.
 */
internal val startTopConstraints: ConstrainScope.() -> Unit = {

    start.linkTo(parent.start)

    top.linkTo(parent.top, margin = 44.0.dp)

}

@Composable
fun AnalogSpeedometerLandscapeFully(

    scale: AnalogSpeedometerScale,

    currentSpeed: Float,

    averageSpeed: Float,

    maxSpeed: Float,

    isAvgSpeedOn: Boolean,

    isMaxSpeedOn: Boolean,

    isInitial: Boolean,

    modifier: Modifier,

) {

    val density = LocalDensity.current

    // The measurer uses density to turn dp margins such as 44dp into pixels.
    val measurer = remember {
        Measurer2(density)
    }

    val scope = remember { ConstraintLayoutScope() }

    val remeasureRequesterState = remember { mutableStateOf(false) }

    // neverEqualPolicy makes every write of Unit count as a change; under the default structural
    // policy, rewriting Unit would never invalidate readers.
    val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }

    val dsl = remember { ConstraintSetForInlineDsl(scope) }

    // This value is both the remember key for the measure policy and the level passed to
    // performMeasure.
    val optimizationLevel = 257

    val measurePolicy = remember(measurer, optimizationLevel) {

        object : MeasurePolicy {

            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {

                // A new map is made for each measure pass; performMeasure fills it and
                // performLayout in the placement block reads it back.
                val placeableMap = LinkedHashMap<Measurable, Placeable>()

                // This read subscribes the measure pass to contentTracker, so each content
                // composition causes a remeasure.
                contentTracker.value

                val layoutSize = measurer.performMeasure(

                    constraints,

                    layoutDirection,

                    dsl,

                    measurables,

                    placeableMap,

                    optimizationLevel
                )

                remeasureRequesterState.value // Read so that a change triggers remeasurement

                return layout(layoutSize.width, layoutSize.height) {

                    with(measurer) { performLayout(measurables, placeableMap) }
                }
            }
        }
    }

    // The flip guarantees a new value on every call, for example false to true, then true to
    // false; knownDirty makes dsl's constraints count as stale for the next measure.
    val onContentChanged = remember {

        {

            remeasureRequesterState.value =

                !remeasureRequesterState.value

            dsl.knownDirty = true
        }
    }

    // Keyed on measurer, this exposes the measurer through the designInfoProvider semantics
    // property.
    val extractHelpersBlock = remember(measurer) {

        { m: SemanticsPropertyReceiver ->

            m.designInfoProvider = measurer
        }
    }

    // MultiMeasureLayout lets the measurer measure a child more than once in a single pass.
    MultiMeasureLayout(

        modifier.semantics(mergeDescendants = false, properties = extractHelpersBlock),

        content = {

            contentTracker.value = Unit

            val prevHashCode = scope.helpersHashCode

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

                    Modifier.constrainAs(

                        ref = startRef,

                        constrainBlock = startTopConstraints,

                        )
                }.scale(1.55.toFloat())
            )

            val curHashCode = scope.helpersHashCode

            if (prevHashCode != curHashCode) {

                // The call runs only when helpers differ between the start and end of this
                // composition; with an unchanged hash, only the contentTracker write prompts a
                // remeasure.
                SideEffect(onContentChanged)
            }

        },

        measurePolicy = measurePolicy
    )
}
