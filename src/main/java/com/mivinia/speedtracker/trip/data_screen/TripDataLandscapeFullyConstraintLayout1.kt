/*
 * Builds the body of a constraint layout for the travel-time cell: a title text and a value text,
 * each tied to a constraint, then an effect that stores or forwards the resulting constraint set.
 * invoke hands the Composer to the content lambda. The content marks contentTracker and resets the
 * scope before creating refs, so each pass starts from empty constraints. It passes the start, end
 * and channel objects it shares with the caller on to the effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlinx.coroutines.channels.Channel

/**
 * isInitial and isPaused only change what the value text shows and its colour, never its
 * constraints.
 */
internal class TripDataLandscapeFullyConstraintLayout1(
  private val contentTracker: MutableState<Unit>,
  private val compositionSource: Ref<CompositionSource>,
  private val scope: ConstraintLayoutScope,
  private val channel: Channel<RawConstraintSet>,
  private val start: MutableState<RawConstraintSet?>,
  private val end: MutableState<RawConstraintSet?>,
  private val isInitial: Boolean,
  private val trip: TripViewStateDataModel,
  private val isPaused: Boolean
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // A composable lambda is compiled to a (Composer, Int) -> Unit function.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, changed)
  }

  private val content: @Composable () -> Unit = {
    contentTracker.value = Unit
    if (compositionSource.value == CompositionSource.Unknown) {
      // Only an Unknown source is replaced, so a source that is already set stays as it is.
      compositionSource.value = CompositionSource.Content
    }
    scope.reset()
    val refs = scope.createRefs()
    val iconLabel = refs.component1()
    val travelTime = refs.component2()
    Text(
      text = stringResource(id = R.string.trip_data_travel_time_title),
      modifier = with(scope) {
        Modifier
            .constrainAs(iconLabel, TripDataLandscapeFullyTitleConstraint)
      },
      color = SpeedTrackerTheme.colors.onSurfaceVariant,
      style = SpeedTrackerTheme.typography.titleMedium
    )
    val travelTimeConstraint = remember(iconLabel) { TripDataLandscapeFullyReferenceConstraint(iconLabel) }
    Text(
      text = if (isInitial) "-" else trip.travelTime,
      modifier = with(scope) {
        // The value shows a dash while isInitial is true and trip.travelTime otherwise, and uses
        // the outline colour while paused. Its constraint is remembered per iconLabel ref, so it
        // is rebuilt only when that ref changes.
        Modifier
            .constrainAs(travelTime, travelTimeConstraint)
      },
      color = if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
      textAlign = TextAlign.Right,
      style = SpeedTrackerTheme.typography.bodyMedium
    )

    val effect = remember(scope, channel) {
      // Keyed on scope and channel only. SideEffect runs it after every successful composition,
      // once the constraints above are recorded in the scope.
      TripDataLandscapeFullyConstraintLayout1Effect(scope, start, end, channel)
    }
    SideEffect(effect)
  }
}
