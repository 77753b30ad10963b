/*
 * Emits the trip log's ConstraintLayout children: a rounded button placed by InsetBottomFillWidth
 * and a divider placed against that button by UpgradeButtonConstraint. Each run writes the content
 * tracker, saves the scope's helper hash, resets the scope and creates two refs. It then emits
 * both children and compares the hash again. If the hash changed, it schedules onHelpersChanged to
 * run after composition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

class TripLogConstraintContent(val contentTracker: MutableState<Unit>,val scope: ConstraintLayoutScope,val onHelpersChanged: () -> Unit,val tripLogViewModel: TripLogViewModel,val navController: NavController) {
    @Composable
    operator fun invoke() {
        // Assigned first so the tracker state is written on every run of this content.
        contentTracker.value = Unit;
        // Saved before reset so the check at the end can detect helper changes made during this
        // run.
        val helpersHashCode = scope.helpersHashCode;
        // Resetting before createRefs makes each run build its refs in a fresh scope.
        scope.reset();
        val (addTripBtn, line) = scope.createRefs();
        // Keyed on both arguments, so the same click handler is kept until the view model or the
        // nav controller changes.
        Button(onClick = remember(tripLogViewModel, navController) {
            UpgradeButtonClick(tripLogViewModel, navController)
        }, modifier = with(scope) { Modifier.constrainAs(addTripBtn, remember { InsetBottomFillWidth }) }.height(44.dp).clip(RoundedCornerShape(100.dp)), colors = ButtonDefaults.buttonColors(containerColor = SpeedTrackerTheme.colors.primaryContainer), content = upgradeButtonContent);
        // The divider's constraints depend on the button ref, so they are remembered per ref and
        // rebuilt only when that ref changes.
        HorizontalDivider(modifier = with(scope) { Modifier.constrainAs(line, remember(addTripBtn) {
            UpgradeButtonConstraint(addTripBtn)
        }) }.fillMaxWidth().width(1.dp), color = SpeedTrackerTheme.colors.surfaceVariant);
        // Helpers changed during this composition, so the layout has to be told about it
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback after the composition is applied, not while this
            // content is still composing.
            SideEffect(onHelpersChanged);
        }
    }
}
