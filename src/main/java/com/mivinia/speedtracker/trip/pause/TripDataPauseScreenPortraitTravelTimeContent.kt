/*
 * Composable body of a ConstraintLayout row that shows the travel-time title on the left and the
 * trip's travel time on the right. Each run resets the shared scope and declares both Text
 * elements. It then remembers a TripDataPauseScreenPortraitTravelTimeApply built from the scope,
 * start, end and channel, and a SideEffect invokes it after composition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

internal class TripDataPauseScreenPortraitTravelTimeContent(
    // State
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope : ConstraintLayoutScope,
    private val channel: Channel<Any?>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val data: TripViewStateDataModel,
) : Function2<Composer, Int, Unit> {

    private val content: @Composable () -> Unit = {
        // Call State function to handle recomposition
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            // Only an Unknown source is replaced, so a source that is already recorded is left
            // untouched.
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        // Begin - Content function
        val constrainedLayoutReferences = scope.createRefs()
        val component1 = constrainedLayoutReferences.component1()
        val component2 = constrainedLayoutReferences.component2()
        val tripDataValuesTextStyle = SpeedTrackerTheme.typography.titleMedium
        Text(
            text = stringResource(R.string.trip_data_travel_time_title),
            style = tripDataValuesTextStyle,
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            modifier = with(scope) {
                Modifier.constrainAs(component1) {
                    // Matching spacing07 margins to the parent's top and bottom center the title
                    // vertically.
                    top.linkTo(parent.top, margin = SpeedTrackerTheme.dimens.spacing07)
                    bottom.linkTo(parent.bottom, margin = SpeedTrackerTheme.dimens.spacing07)
                    // absoluteLeft keeps the title on the left even when the layout direction is
                    // right-to-left.
                    start.linkTo(parent.absoluteLeft, margin = SpeedTrackerTheme.dimens.spacing07)
                }
            }
        )
        Text(
            text = data.travelTime,
            style = SpeedTrackerTheme.typography.bodyMedium,
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.Right,
            modifier = with(scope) {
                Modifier.constrainAs(component2) {
                    top.linkTo(parent.top, margin = SpeedTrackerTheme.dimens.spacing07)
                    bottom.linkTo(parent.bottom, margin = SpeedTrackerTheme.dimens.spacing07)
                    // This link has no margin, so the value box stretches from the title's end to
                    // the right margin.
                    start.linkTo(component1.end)
                    end.linkTo(parent.end, margin = SpeedTrackerTheme.dimens.spacing07)
                    // For example, a travel time that is 30dp wide is still given a 50dp box, and
                    // TextAlign.Right keeps the text flush with the box's right edge.
                    width = Dimension.preferredWrapContent.atLeast(50.dp)
                }
            }
        )
        // End - Content function
        // Call State function to handle possible transition to new ConstraintSet state
        val composer = currentComposer
        val changed = composer.changedInstance(scope) or composer.changedInstance(channel)
        var applyConstraints = composer.rememberedValue()
        if (changed || applyConstraints == Composer.Empty) {
            // The callback is rebuilt only when the scope or channel instance has changed or the
            // slot is still Composer.Empty on first composition; otherwise the stored instance is
            // kept.
            applyConstraints = TripDataPauseScreenPortraitTravelTimeApply(
                scope = scope,
                start = start,
                end = end,
                channel = channel
            )
            // Writing it to this remember slot lets the next run read it back through
            // rememberedValue, and SideEffect calls it after composition is applied, once the
            // content above has run.
            composer.updateRememberedValue(applyConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        SideEffect(applyConstraints as () -> Unit)
    }

    // Runs the composable content on the Composer handed over by the ConstraintLayout
    override fun invoke(composer: Composer, p1: Int) {
        // At runtime a composable lambda receives the Composer and a changed-flags Int, so this
        // cast runs the content on the Composer handed in here.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, p1)
    }
}
