/*
 * Builds the content of a ConstraintLayout: a button that navigates to "map_graph_screen" and a
 * divider placed relative to that button. Each run writes contentTracker, reads the helpers hash,
 * resets the scope and then creates fresh references. If composing changed that hash,
 * onHelpersChanged is run after the composition is applied.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/** Content lambda of this layout
 *
 */

private class ConstraintLayoutContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val tripLogViewModel: TripLogViewModel,
    private val navController: NavController
) {

    @Composable
    operator fun invoke() {
        // Written on every run so that readers of contentTracker see each recomposition.
        contentTracker.value = Unit
        // Read before reset so it can be compared with the hash after composing.
        val helpersHashCode = scope.helpersHashCode
        // Reset first so the references created below start from an empty scope each time.
        scope.reset()
        with(scope) {
            // The divider's constraints take buttonRef, so both refs must exist before either
            // child is composed.
            val (buttonRef, dividerRef) = createRefs()
            // The route must match a destination known to navController, or navigate throws.
            Button(onClick = { navController.navigate("map_graph_screen") },
                modifier = Modifier
                    .constrainAs(buttonRef, ButtonConstraintBlock())
                    .height(44.dp)
                    .clip(RoundedCornerShape(100.dp)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = SpeedTrackerTheme.colors.primaryContainer
                ),
                content = ComposableSingletonsTripLogScreenLandscape.lambda153127484
            )

            // Placed through buttonRef, so moving the button also moves the divider.
            HorizontalDivider(
                modifier = Modifier
                    .constrainAs(dividerRef, DividerConstraintBlock(buttonRef))
                    .fillMaxWidth()
                    .width(1.dp),
                color = SpeedTrackerTheme.colors.surfaceVariant
            )
        }
        // Helpers added or removed while composing: notify the layout
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect waits until the composition is applied, so the layout is not told
            // mid-compose.
            SideEffect(onHelpersChanged)
        }
    }

}
