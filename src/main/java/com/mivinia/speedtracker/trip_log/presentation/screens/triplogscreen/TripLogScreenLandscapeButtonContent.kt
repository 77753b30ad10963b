/*
 * Emits a ConstraintLayout's content: a "Trip Log" button pinned to the top and a 1dp divider
 * stretched to the button's height. It then hands the resulting constraints to
 * TripLogScreenLandscapeSideEffect. Each invoke() marks contentTracker, sets the composition
 * source on first use, resets the scope and declares refs and constraints. Only after that does it
 * register the side effect, so the snapshot taken after composition holds this pass's constraints.
 * start, end and channel are shared with that side effect, which fills the two states on its first
 * run and afterwards sends changes through the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.channels.Channel

internal class TripLogScreenLandscapeButtonContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val tripLogViewModel: TripLogViewModel,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke() {
        // Written on every composition. A measure policy that reads the same state, as
        // TripLogScreenLandscapeMeasurePolicy reads its contentTracker, can be invalidated by this
        // write, subject to the state's equality policy.
        contentTracker.value = Unit
        // Only the first composition moves the source off Unknown; later passes keep whatever
        // value is already there.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears what the previous pass declared so refs and constraints are rebuilt from scratch;
        // without it each recomposition would add to the old set.
        scope.reset()
        with(scope) {
            // Both refs come from one createRefs() call made after the reset above, so they belong
            // to this pass only.
            val (buttonRef, dividerRef) = createRefs()
            // On click, updateMarker() runs before navigateUp(). A 100dp corner radius on a
            // 44dp-high button exceeds half the height, so the ends are fully round.
            Button(
                modifier = Modifier
                    .constrainAs(buttonRef) { top.linkTo(parent.top) }
                    .height(44.dp)
                    .clip(RoundedCornerShape(100.dp)),
                onClick = {
                    tripLogViewModel.updateMarker()
                    navController.navigateUp()
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = SpeedTrackerTheme.colors.primaryContainer
                ),
                content = {
                    Text(
                        text = "Trip Log",
                        fontWeight = FontWeight.W400,
                        fontSize = 18.sp,
                        color = Color.White,
                        textAlign = TextAlign.Center
                    )
                }
            )
            // Top and bottom are linked to the button and the height uses fillToConstraints, so
            // the divider spans exactly the button's 44dp height while centered across the parent.
            HorizontalDivider(
                modifier = Modifier
                    .constrainAs(dividerRef) {
                        top.linkTo(buttonRef.top)
                        bottom.linkTo(buttonRef.bottom)
                        centerHorizontallyTo(parent)
                        height = Dimension.fillToConstraints
                    }
                    .fillMaxWidth()
                    .width(1.dp),
                color = SpeedTrackerTheme.colors.surfaceVariant,
            )
        }
        // SideEffect runs after each successful composition; remember keyed on scope and channel
        // keeps one callback instance until either key changes.
        SideEffect(
            remember(scope, channel) {
                TripLogScreenLandscapeSideEffect(
                    scope,
                    start,
                    end,
                    channel
                )
            }
        )
    }
}
