/*
 * Composes the portrait trip-log header in a shared ConstraintLayout scope: an optional banner at
 * the top, a title below it, and back and close icon buttons below the title's bottom edge. Each
 * composition touches the content tracker and records the scope's helpers hash before resetting
 * the scope. It then redeclares all constraints and compares the hash afterwards. If the helpers
 * changed, onHelpersChanged is scheduled as a side effect. The title is placed horizontally
 * between the two icons. Both icons pop the back stack.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens

import android.content.Context

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.trip.banner.AdaptiveViewWithSeparator
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewState

/**
 * Portrait header: ad banner for free users, back button, title and close button.
 */
class TripLogHeaderContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val state: State<TripLogViewState>,
    private val context: Context?,
    private val navController: NavController,
    private val mainViewModel: MainViewModel,
    private val isBannerFailedToLoad: Boolean,
    private val onBannerFailedToLoad: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit //This is to track that the content has been composed (triggers remeasure)
        // Taken before reset so it can be compared with the hash produced by the newly declared
        // constraints.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // reference4 is always created, even when no banner is composed, because the title's
            // top link refers to it.
            val (reference1, reference2, reference3, reference4) = createRefs()
            // The banner appears only when isFree is true; otherwise the header is just the title
            // and the two icons.
            if (state.value.isFree) {
                AdaptiveViewWithSeparator(
                    composeContext = context!!,
                    navController = navController,
                    mainViewModel = mainViewModel,
                    isBannerFailedToLoad = isBannerFailedToLoad,
                    onBannerFailed = onBannerFailedToLoad,
                    modifier = Modifier.constrainAs(reference4) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Stretches the banner across the full width between the parent's start
                        // and end.
                        width = Dimension.fillToConstraints
                    }
                )
            }
            IconButton(
                onClick = { navController.popBackStack() },
                modifier = Modifier.constrainAs(reference1) {
                    // The back icon hangs from the title's bottom edge at the parent's start, so
                    // it sits below the title, not level with it.
                    top.linkTo(reference2.bottom)
                    start.linkTo(parent.start)
                }
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Default.KeyboardArrowLeft,
                    contentDescription = stringResource(R.string.action_icon_back),
                    tint = Color.White
                )
            }
            Text(
                text = stringResource(R.string.trip_log_title),
                modifier = Modifier
                    .constrainAs(reference2) {
                        top.linkTo(reference4.bottom)
                        // With the width set to fillToConstraints, the title takes the horizontal
                        // space between the back and close icons.
                        start.linkTo(reference1.end)
                        end.linkTo(reference3.start)
                        width = Dimension.fillToConstraints
                    }
                    .padding(
                        top = 10.dp, bottom = 16.dp
                    ),
                fontSize = 22.sp,
                color = Color.White
            )
            IconButton(
                onClick = { navController.popBackStack() },
                modifier = Modifier.constrainAs(reference3) {
                    top.linkTo(reference2.bottom)
                    end.linkTo(parent.end)
                }
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(R.string.close),
                    tint = Color.White
                )
            }
        }
        // onHelpersChanged is scheduled only when the helpers hash changed. SideEffect delays the
        // call until this composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
