/*
 * Draws the stopped-time title and its value as the two children of a ConstraintLayout, serving as
 * the layout's content lambda. Each call marks that content came from composition, clears the
 * scope and creates two new references. The title is pinned top-start and the value sits beneath
 * it at the end edge. The shared start and end states and the channel go to a side effect after
 * composition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.data_screen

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

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlinx.coroutines.channels.Channel

/**
 * Content of the stopped-time block laid out inside a ConstraintLayout.
 */
internal class TripDataLandscapeNotFullyContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val isInitial: Boolean,
    private val trip: TripViewStateDataModel,
    private val isPaused: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source set earlier is kept.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the references and constraints from the previous pass so that createRefs starts
        // fresh instead of adding to old ones on every recomposition.
        scope.reset()
        val mScope = scope

        val mConstrainedLayoutReferences = mScope.createRefs()
        // Destructures exactly two references, one for each Text below.
        val (
            createRef,
            createRef2
        ) = mConstrainedLayoutReferences

        Text(
            stringResource(id = R.string.trip_data_stopped_time_title),
            with(mScope) {
                Modifier.constrainAs(createRef) {
                    top.linkTo(parent.top)
                    // Inside constrainAs, start is the child's anchor and not the class field of
                    // the same name.
                    start.linkTo(parent.start)
                }
            },
            SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium
        )
        // Before any data arrives, isInitial shows a dash; while paused, the value switches to the
        // outline color.
        Text(if (isInitial) "-" else trip.stoppedTime ,
            with(mScope) {
                Modifier.constrainAs(createRef2) {
                    // Anchoring under the title but to the parent's end puts the label and value
                    // on opposite edges.
                    top.linkTo(createRef.bottom)
                    end.linkTo(parent.end)
                }
            },
            if (isPaused) SpeedTrackerTheme.colors.outline else SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.Right,
            style = SpeedTrackerTheme.typography.bodyMedium
        )

        val mScope0 = scope
        val mChannel0 = channel
        val mLayoutReference = start
        val mLayoutReference0 = end
        // Hands the collected constraints over to the layout after composition
        SideEffect(ConstraintLayoutSideEffect(mScope0, mLayoutReference, mLayoutReference0, mChannel0))
    }
}
