/*
 * Shows the travel time row as the content block of a ConstraintLayout: a title on the left and a
 * value aligned to the right. Each time it runs, it marks the content as read, records where the
 * composition came from and clears the scope's constraints. It then emits the title and the value;
 * the value depends on isInitial, and its color depends on isPaused. Last, it remembers a
 * TripDataPortraitTravelSideEffect keyed on scope and channel and registers it as a SideEffect, so
 * each applied composition passes the captured constraints on to start, end or channel.
 */
package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.channels.Channel

class TripDataPortraitTravelContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isInitial: Boolean,
    private val trip: TripViewStateDataModel,
    private val isPaused: Boolean
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // The body runs unless the low stability bits equal 0b0010 while the composer is skipping.
        // In that case the previous output is reused through skipToGroupEnd.
        if ((changed and 0b0011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            // This state is written on every run, so anything reading contentTracker can tell that
            // this content recomposed.
            contentTracker.value = Unit
            // An Unknown source becomes Content. A source already recorded as something else is
            // left unchanged.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clearing the scope first stops constraints from the previous run from mixing with
            // the refs created below.
            scope.reset()
            composer.startReplaceGroup(1253050812)
            sourceInformation(composer, "C122@4901L147,126@5077L57,127@5182L10,128@5252L6,120@4811L482,132@5399L327,140@5842L10,130@5310L745:TripDataPortraitNotFully.kt#u5vwvt")
            scope.apply {
                // The first ref goes to the title text and the second to the value text.
                val (box, text) = createRefs()
                Text(
                    text = stringResource(id = R.string.trip_data_travel_time_title),
                    modifier = Modifier.constrainAs(ref = box) {
                        // The title is placed 8dp below the parent's top and 10dp from its start.
                        // It has no bottom link, so it stays at the top.
                        top.linkTo(
                            anchor = parent.top,
                            margin = 8.dp
                        )
                        start.linkTo(
                            anchor = parent.start,
                            margin = 10.dp
                        )
                    },
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium
                )
                Text(
                    text = if (isInitial) {
                        "-"
                    } else {
                        trip.travelTime
                    },
                    modifier = Modifier.constrainAs(ref = text) {
                        // With no margins, the top and bottom links center the value vertically on
                        // the title. The end link keeps it 10dp from the parent's end.
                        top.linkTo(
                            anchor = box.top
                        )
                        bottom.linkTo(
                            anchor = box.bottom
                        )
                        end.linkTo(
                            anchor = parent.end,
                            margin = 10.dp
                        )
                    },
                    color = if (isPaused) {
                        SpeedTrackerTheme.colors.outline
                    } else {
                        SpeedTrackerTheme.colors.onPrimaryContainer
                    },
                    style = SpeedTrackerTheme.typography.bodyMedium,
                    textAlign = TextAlign.Right
                )
            }
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")

            // The side effect is rebuilt only when scope or channel is a new instance, or when
            // nothing was stored yet. Changing only start or end keeps the side effect built
            // earlier.
            val changedScope: Boolean = composer.changedInstance(scope)
            val changedChannel: Boolean = composer.changedInstance(channel)
            val invalid: Boolean = changedScope or changedChannel
            var rememberedValue: Any? = composer.rememberedValue()
            if (invalid || (rememberedValue === Composer.Empty)) {
                rememberedValue = TripDataPortraitTravelSideEffect(scope, start, end, channel)
                composer.updateRememberedValue(rememberedValue)
            }
            sourceInformationMarkerEnd(composer)
            // The cast matches the function type of TripDataPortraitTravelSideEffect. SideEffect
            // runs it after this composition is applied.
            @Suppress("UNCHECKED_CAST")
            SideEffect(rememberedValue as () -> Unit)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        // Skipped: this group keeps the output from its previous run.
        composer.skipToGroupEnd()
    }
}
