/*
 * Emits the distance block's title and the model's distance value inside a ConstraintLayoutScope,
 * with the value constrained against the title. Each composition first writes the shared content
 * tracker so the measure pass reruns. It then resets the scope and creates fresh references.
 * Finally it compares the scope's helpers hash before and after, and notifies the owner through a
 * side effect only when that hash changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * Composable content of the distance block: a title and the distance value.
 */
class TripDataPauseLandscapeDistanceContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val model: TripViewStateDataModel,
) {
    @Composable
    operator fun invoke() {
        // Writing the tracker invalidates the measure pass whenever the content recomposes.
        contentTracker.value = Unit
        // Captured before the scope is reset and rebuilt, so the check at the end compares against
        // the value left by the previous composition.
        val previousHelpersHashCode = scope.helpersHashCode
        scope.reset()
        val (title, value) = scope.createRefs()
        Text(
            text = stringResource(R.string.trip_data_distance_title),
            modifier = with(scope) {
                // Remembered without keys, so the same title constraint object is reused across
                // recompositions.
                Modifier.constrainAs(title, remember { TripDataPauseLandscapeDistanceTitleConstraint })
            },
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium,
        )
        Text(
            text = model.distance,
            modifier = with(scope) {
                Modifier.constrainAs(
                    value,
                    remember(title) {
                        // Keyed on title, so the value constraint is rebuilt only when the title
                        // reference changes.
                        TripDataPauseLandscapeDistanceValueConstraint(title)
                    },
                )
            },
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.Right,
            style = SpeedTrackerTheme.typography.bodyMedium,
        )
        if (scope.helpersHashCode != previousHelpersHashCode) {
            // SideEffect runs onHelpersChanged after the composition is applied rather than during
            // it, and only in compositions where the hash differed.
            SideEffect(
                effect = onHelpersChanged,
            )
        }
    }
}
