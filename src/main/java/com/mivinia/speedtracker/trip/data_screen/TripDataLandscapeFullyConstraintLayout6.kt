/*
 * Builds the body of a constraint layout for the heading cell: a compass icon and a text showing
 * location.heading, each tied to its own constraint. invoke hands the Composer to the content
 * lambda. The content marks contentTracker, resets the scope and creates two refs. After
 * composition it runs an effect built from the same scope, start, end and channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripLocationUiState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlinx.coroutines.channels.Channel

/**
 * start and end are the same state objects the effect receives. This class only passes them on and
 * never reads them.
 */
internal class TripDataLandscapeFullyConstraintLayout6(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val location: TripLocationUiState
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // A composable lambda is compiled to a (Composer, Int) -> Unit function.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, changed)
  }

  private val content: @Composable () -> Unit = {
    contentTracker.value = Unit
    if (compositionSource.value == CompositionSource.Unknown) {
      // Unknown becomes Content on the first pass. Any other value is left alone.
      compositionSource.value = CompositionSource.Content
    }
    scope.reset()
    val refs = scope.createRefs()
    val compass = refs.component1()
    val caption = refs.component2()
    Icon(
      painter = painterResource(id = R.drawable.ic_compass),
      contentDescription = "",
      modifier = with(scope) {
        // Both constraints are used as they are and are not built from a ref, so nothing is
        // remembered for them.
        Modifier
            .constrainAs(compass, TripDataLandscapeFullyCompassConstraint)
      },
      tint = SpeedTrackerTheme.colors.onSurfaceVariant
    )
    Text(
      text = location.heading,
      modifier = with(scope) {
        Modifier
            .constrainAs(caption, TripDataLandscapeFullyCaptionConstraint)
      },
      color = SpeedTrackerTheme.colors.onPrimaryContainer,
      style = SpeedTrackerTheme.typography.bodyMedium
    )

    val effect = remember(scope, channel) {
      // Remembered per scope and channel, so the same effect instance is reused across
      // recompositions. SideEffect runs it after each composition that succeeds.
      TripDataLandscapeFullyConstraintLayout6Effect(scope, start, end, channel)
    }
    SideEffect(effect)
  }
}
