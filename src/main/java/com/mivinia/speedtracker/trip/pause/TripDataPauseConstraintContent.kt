/*
 * Builds the pause screen's top bar inside a ConstraintLayout scope: a back button, the trip name
 * and a button that opens a dialog, with the name stretched between the two buttons. On each
 * composition it writes the shared content tracker and resets the scope. It then recreates the
 * three references and constrains them. Once the composition is applied, it passes the scope, the
 * start and end states and the channel to performLayoutForChannel. The tracker and composition
 * source are states shared with the measuring side of the layout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.mivinia.speedtracker.trip.viewmodel.TripViewState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlinx.coroutines.channels.Channel

/**
 * The content lambda is a class so that its captured states live in fields. The trip state is read
 * in invoke, so a change to it recomposes this content; changedName is read only while tripName is
 * empty.
 */
internal class TripDataPauseConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any?>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val onBackClick: () -> Unit,
    private val state: State<TripViewState>,
    private val changedName: MutableState<String>,
    private val openDialog: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each run writes the tracker that TripDataPauseMeasurePolicy.measure reads, which ties a
        // content recomposition to a later measure pass.
        contentTracker.value = Unit
        // Marks content as the source only when nothing has set one yet, so a source already
        // recorded stays as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        val scope = scope
        // Clears what the previous run recorded, so createRefs and the constrainAs blocks below
        // start from an empty scope instead of adding to old constraints.
        scope.reset()
        with(scope) {
            val (backButton, title, openDialogButton) = createRefs()
            IconButton(
                modifier = Modifier.constrainAs(backButton) {
                    start.linkTo(parent.start)
                    // Tying top and bottom to the title's edges centres the button vertically on
                    // the title row.
                    top.linkTo(title.top)
                    bottom.linkTo(title.bottom)
                },
                onClick = onBackClick,
                content = { commons.backIconContent () }
            )

            // The title falls back to the edited name, for example an empty tripName with
            // changedName "Morning ride" shows "Morning ride".
            Text(
                text = state.value.tripName.ifEmpty { changedName.value },
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(backButton.end, margin = 8.dp)
                    end.linkTo(openDialogButton.start, margin = 8.dp)
                    // fillToConstraints sizes the title to the gap between the 8dp margins, so a
                    // long name is cut to one line with an ellipsis instead of pushing the buttons
                    // aside.
                    width = Dimension.fillToConstraints
                },
                style = SpeedTrackerTheme.typography.labelLarge,
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // remember with no key builds the click handler from openDialog once and reuses that
            // instance on later recompositions.
            IconButton(
                modifier = Modifier.constrainAs(openDialogButton) {
                    end.linkTo(parent.end)
                    top.linkTo(title.top)
                    bottom.linkTo(title.bottom)
                },
                onClick = remember { openDialogAction(openDialog) },
                content = { commons.openDialogIconContent () }
            )

            // SideEffect runs only after this composition is applied, so performLayoutForChannel
            // sees the constraints declared in this run.
            SideEffect {
                performLayoutForChannel(scope, start, end, channel)
            }
        }
    }
}
