/*
 * Builds the content lambda for a landscape trip timer drawn with ConstraintLayout's low-level
 * scope: a pause button at the start edge, a centered title, and the elapsed time below the title.
 * Each time the lambda composes, it marks contentTracker, tags the composition source, resets the
 * scope and declares the constraints again. It then schedules a side effect that snapshots those
 * constraints into the start and end sets or sends them through the channel. The file-level
 * suppression gives access to ConstraintLayout internals such as CompositionSource and
 * RawConstraintSet.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

internal fun TripTimerLandscapeConstraintContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    startSet: MutableState<RawConstraintSet?>,
    endSet: MutableState<RawConstraintSet?>,
    pauseAction: () -> Boolean,
    pauseClicked: (Boolean) -> Unit,
    tripInfo: TripViewStateDataModel,
): @Composable () -> Unit = {
    // Signals the layout that the content has been recomposed
    contentTracker.value = Unit
    if (compositionSource.value == CompositionSource.Unknown) {
        // Only an Unknown source is changed to Content, so a source that is already set stays as
        // it is.
        compositionSource.value = CompositionSource.Content
    }
    scope.reset()
    with(scope) {
        // The refs are taken after scope.reset(), so each recomposition declares its constraints
        // from a cleared scope.
        val (pauseButton, title, elapsedTime) = createRefs()
        // The click negates the current value from pauseAction before passing it on, so
        // pauseAction returning false leads to pauseClicked(true).
        IconButton(
            onClick = {
                pauseClicked.invoke(pauseAction().not())
            },
            modifier = Modifier
                .constrainAs(pauseButton) {
                    // Linking both top and bottom to the parent centers the button vertically,
                    // while start keeps it at the leading edge.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                }
                .size(50.dp)
                .clip(RoundedCornerShape(50)),
            enabled = true,
            colors = IconButtonDefaults.filledIconButtonColors(SpeedTrackerTheme.colors.primary)
        ) {
            // The drawable and description here are fixed, so the pause icon shows no matter what
            // pauseAction returns.
            Icon(
                painter = painterResource(id = R.drawable.ic_pause),
                contentDescription = "Pause",
            )
        }

        Text(
            modifier = Modifier
                .constrainAs(title) {
                    // Linking both horizontal edges to the parent centers the title across the
                    // full width at the top.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            text = stringResource(id = R.string.trip_data_elapsed_time_title),
            style = SpeedTrackerTheme.typography.titleMedium,
            color = SpeedTrackerTheme.colors.primary
        )

        Text(
            modifier = Modifier.constrainAs(elapsedTime) {
                // The elapsed time sits under the title and is centered between the button's end
                // and the parent's end, so it stays clear of the button horizontally.
                top.linkTo(title.bottom)
                start.linkTo(pauseButton.end)
                end.linkTo(parent.end)
            },
            text = tripInfo.elapsedTime,
            style = SpeedTrackerTheme.typography.bodyMediumLarge,
            color = SpeedTrackerTheme.colors.onPrimaryContainer
        )
    }
    SideEffect(TripTimerLandscapeSnapshotAction(scope, startSet, endSet, channel))
}
