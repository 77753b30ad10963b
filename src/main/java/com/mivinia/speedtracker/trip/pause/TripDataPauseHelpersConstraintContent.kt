/*
 * This is a variant of the pause top bar content that watches ConstraintLayout helpers, taking no
 * composition source or channel. It declares the same back button, single-line trip name and
 * dialog button. It records the scope's helpers hash before the reset and compares it with the
 * hash after the constraints are declared. Only when the two differ does it schedule
 * onHelpersChanged, which runs after the composition is applied.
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.mivinia.speedtracker.trip.viewmodel.TripViewState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

internal class TripDataPauseHelpersConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onBackClick: () -> Unit,
    private val state: State<TripViewState>,
    private val changedName: MutableState<String>,
    private val openDialog: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        val scope = scope
        // Read before reset so that the comparison at the end sees the hash left by the previous
        // composition.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            val (backButton, title, openDialogButton) = createRefs()

            IconButton(
                modifier = Modifier.constrainAs(backButton) {
                    start.linkTo(parent.start)
                    top.linkTo(title.top)
                    bottom.linkTo(title.bottom)
                },
                onClick = onBackClick,
                content = { commons.backIconContent() }
            )

            // Shows tripName, or changedName while tripName is empty; ellipsis and one line keep
            // it between the two buttons.
            Text(
                text = state.value.tripName.ifEmpty { changedName.value },
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(backButton.end, margin = 8.dp)
                    end.linkTo(openDialogButton.start, margin = 8.dp)
                    width = Dimension.fillToConstraints
                },
                style = SpeedTrackerTheme.typography.labelLarge,
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // The keyless remember keeps the first handler built from openDialog across
            // recompositions.
            IconButton(
                modifier = Modifier.constrainAs(openDialogButton) {
                    end.linkTo(parent.end)
                    top.linkTo(title.top)
                    bottom.linkTo(title.bottom)
                },
                onClick = remember { openDialogAction(openDialog) },
                content = { commons.openDialogIconContent() }
            )

            // For example, hash 17 before and 23 after means the helper set changed and the
            // callback is scheduled. Equal hashes skip it.
            if (scope.helpersHashCode != helpersHashCode) {
                // SideEffect defers the callback until this composition is applied, so a discarded
                // composition never triggers it.
                SideEffect(onHelpersChanged)
            }
        }
    }
}
