/*
 * Builds the content of a constraint layout for the current speed: a title label and the speed
 * value text, each positioned by its own constraint object. The composition writes contentTracker
 * and sets the composition source to Content only when it is Unknown. It then resets the shared
 * scope before creating new references. A remembered SpeedLayoutSideEffect runs once the
 * composition applies. It fills start and end with a copy of the constraints the first time;
 * afterwards it pushes each copy into channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripLocationUiState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlinx.coroutines.channels.Channel

internal class SpeedLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val location: TripLocationUiState,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting first means the refs created next and the constraints attached below are all
        // this pass describes.
        scope.reset()
        with(scope) {
            val (titleLabelRef, speedValueRef) = createRefs()
            Text(
                text = stringResource(id = R.string.trip_data_current_speed_title),
                modifier = Modifier.constrainAs(titleLabelRef, remember {
                    SpeedTitleConstraint
                }),
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                style = SpeedTrackerTheme.typography.titleMedium,
            )
            Text(
                text = location.speed.asString(),
                modifier = Modifier.constrainAs(speedValueRef,
                    remember(titleLabelRef) {
                        // Rebuilt only when titleLabelRef changes, since the value is positioned
                        // relative to that label.
                        SpeedTextConstraint(titleLabelRef)
                    }),
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                style = SpeedTrackerTheme.typography.bodyLarge,
            )

            // Hands the current constraints to the layout after each composition.
            val result = remember(this, channel) {
                // Keyed on this scope and the channel, so recompositions reuse one callback
                // instead of allocating a new one.
                SpeedLayoutSideEffect(this, start, end, channel)
            }
            SideEffect(result)
        }
    }
}
