/*
 * Builds the landscape trip-timer screen inside a ConstraintLayout scope each time it is invoked
 * as a composable. It marks the composition source, clears the scope, creates four refs, and lays
 * out a resume button, an indicator icon, a title and the elapsed time. It then queues a sync
 * block that runs after each recomposition that gets applied.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

class TripTimerLandscapeConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val resumeAction: () -> Unit,
    private val tripInfo: TripViewStateDataModel
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is moved to Content, and a source that is already set stays as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the previous pass's refs and constraints so that createRefs hands out fresh refs
        // and the rebuilt set does not carry stale entries; this must run before createRefs.
        scope.reset()
        // All four refs exist before any child is placed, so the indicator can refer to title even
        // though title is composed after it.
        val (menu, title, elapsed, indicator) = scope.createRefs()
        with(scope) {
            // A 50.dp square clipped with RoundedCornerShape(50) (50 percent) is a circle; the
            // click wrapper is rebuilt only when resumeAction changes.
            IconButton(
                modifier = Modifier
                    .constrainAs(menu, remember { TripTimerLandscapeButtonConstraint })
                    .size(50.dp)
                    .clip(RoundedCornerShape(50)),
                colors = IconButtonDefaults.filledIconButtonColors(
                    containerColor = SpeedTrackerTheme.colors.primaryContainer
                ),
                onClick = remember(resumeAction) { TripTimerLandscapeResumeAction(resumeAction) },
                content = TripTimerLandscapeIconContent
            )
            // The constraint is keyed on the title ref, so a new title ref rebuilds it.
            Icon(
                modifier = Modifier.constrainAs(
                    indicator,
                    remember(title) { TripTimerLandscapeIconConstraint(title) }
                ),
                painter = painterResource(R.drawable.ic_zoom_out_map),
                contentDescription = "",
                tint = SpeedTrackerTheme.colors.onPrimary
            )
            Text(
                modifier = Modifier.constrainAs(
                    title,
                    remember { TripTimerLandscapeTitleConstraint }
                ),
                text = stringResource(R.string.trip_data_elapsed_time_title),
                color = SpeedTrackerTheme.colors.onSecondary,
                style = SpeedTrackerTheme.typography.titleMedium
            )
            // Keyed on both refs it depends on, and shows the preformatted tripInfo.elapsedTime.
            Text(
                modifier = Modifier.constrainAs(
                    elapsed,
                    remember(indicator, title) { TripTimerLandscapeElapsedConstraint(indicator, title) }
                ),
                text = tripInfo.elapsedTime,
                color = SpeedTrackerTheme.colors.onSecondary,
                style = SpeedTrackerTheme.typography.bodyMediumLarge,
            )
        }
        // Hands the rebuilt constraints over to the layout once composition is applied
        val block = remember(scope, channel) {
            // Only scope and channel are keys, so the block keeps the start and end holders it was
            // first built with.
            TripTimerLandscapeSync(scope, start, end, channel)
        }
        SideEffect(block)
    }
}
