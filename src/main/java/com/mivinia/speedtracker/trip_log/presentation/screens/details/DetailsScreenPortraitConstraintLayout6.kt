/*
 * Lays out the time-summary row of the trip details screen inside a shared ConstraintLayout scope:
 * a title pinned to the parent's top-start corner and the trip's elapsed time on the same line,
 * right-aligned. Each call marks the shared content tracker, records where the composition came
 * from, rebuilds the refs and constraints from scratch, and finally schedules a side effect that
 * snapshots the resulting constraint set for the start, end and channel states. The file-level
 * suppression is what lets this code reach ConstraintLayout members that are internal to that
 * library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

internal class DetailsScreenPortraitConstraintLayout6(
    private val contentTracker: MutableState<Any?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val routeData: RouteDataInfoUiModel,
) {
  @Composable
  operator fun invoke() {
    contentTracker.value = Unit
    // Only an Unknown source is upgraded to Content; any source already recorded is left as it is.
    if (compositionSource.value == CompositionSource.Unknown) {
      compositionSource.value = CompositionSource.Content
    }
    // Clearing the scope first means the refs and constraints declared below replace those of the
    // previous composition rather than adding to them.
    scope.reset()
    with(scope) {
      val (titleRef, elapsedTimeRef) = createRefs()
      Text(
          stringResource(R.string.trip_data_time_summary_title),
          Modifier.Companion.constrainAs(titleRef) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
          },
          SpeedTrackerTheme.colors.onSurfaceVariant,
          style = SpeedTrackerTheme.typography.titleMedium,
      )
      Text(
          routeData.elapsedTime,
          Modifier.Companion.constrainAs(elapsedTimeRef) {
            // Linking both top and bottom to the title centres the elapsed time vertically within
            // the title's band.
            top.linkTo(titleRef.top)
            bottom.linkTo(titleRef.bottom)
            start.linkTo(titleRef.end)
            end.linkTo(parent.end)
            // The width becomes the gap between the title's end and the parent's end, for example
            // 280 px when a 120 px title sits in a 400 px parent, so right alignment pushes the
            // text against the parent's end.
            width = Dimension.fillToConstraints
          },
          SpeedTrackerTheme.colors.onPrimaryContainer,
          textAlign = TextAlign.Right,
          style = SpeedTrackerTheme.typography.bodyLarge,
      )
    }
    // The side effect runs only after this composition commits, so the snapshot sees the
    // constraints declared above.
    SideEffect(DetailsScreenPortraitConstraintLayout6Action(scope, start, end, channel))
  }
}
