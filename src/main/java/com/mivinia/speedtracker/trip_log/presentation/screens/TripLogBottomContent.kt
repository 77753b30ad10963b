/*
 * Composes the trip log's bottom bar inside a shared ConstraintLayout scope: a back button that
 * records a click and pops the navigation stack, with a divider anchored just above it. On each
 * composition it touches the content tracker and clears the scope's old constraints before
 * declaring the two children. It then registers a TripLogCaptureConstraints side effect, which
 * clones the resulting constraints into the shared start and end states or the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlinx.coroutines.channels.Channel

internal class TripLogBottomContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val tripLogViewModel: TripLogViewModel,
    private val navController: NavController,
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only a source still at Unknown is moved to Content; a value already set by other code is
        // left alone.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the constraints declared in the previous pass, so each composition rebuilds the
        // layout from scratch instead of piling new links onto old ones.
        scope.reset()
        // The local copy is what remember uses as its key below.
        val scope = this.scope
        with(scope) {
            // reference1 is the button and reference2 the divider.
            val (reference1, reference2) = createRefs()
            Button(
                colors = ButtonDefaults.buttonColors(
                    containerColor = SpeedTrackerTheme.colors.primaryContainer
                ),
                onClick = {
                    tripLogViewModel.recordClick("BACK_BUTTON")
                    navController.popBackStack()
                },
                modifier = Modifier
                    .constrainAs(reference1) {
                        // The 44dp height is given to the solver here and also applied by the
                        // height modifier, so the solved and measured heights agree.
                        height = Dimension.value(44.dp)
                    }
                    .height(44.dp)
                    .clip(RoundedCornerShape(100.dp)),
            ) {
                Text(stringResource(id = R.string.back))
            }
            HorizontalDivider(
                color = SpeedTrackerTheme.colors.surfaceVariant,
                modifier = Modifier
                    .constrainAs(reference2) {
                        // Only a vertical link is given: the divider's bottom meets the button's
                        // top, which places it directly above the button.
                        bottom.linkTo(reference1.top)
                    }
                    .fillMaxWidth()
                    .width(1.dp)
            )
        }
        val currentStart = start
        val currentEnd = end
        // Captures the constraint set after every composition
        val captureConstraints = remember(scope, channel) {
            // Keyed on scope and channel, so one capture object is reused across recompositions
            // and rebuilt only when either changes; start and end are not keys.
            TripLogCaptureConstraints(scope, currentStart, currentEnd, channel)
        }
        // SideEffect runs after the composition is applied, so the capture sees the constraints
        // declared above.
        SideEffect(captureConstraints)
    }
}
