/*
 * Chooses the landscape or portrait trip timer layout from the current orientation. It forwards
 * every argument unchanged, so both layouts receive the same state and callbacks.
 */
package com.mivinia.speedtracker.trip.timer

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration

import com.mivinia.speedtracker.trip.viewmodel.TripState
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel

/**
 * None of the callbacks is invoked here; what each one triggers is decided by the layout that
 * receives it.
 */
@Composable
fun TripTimerComponent(
    modifier: Modifier,
    tripState: TripState,
    tripInfo: TripViewStateDataModel,
    pauseAction: () -> Unit,
    resumeAction: () -> Unit,
    startAction: () -> Unit,
    pauseClicked: (paused: Boolean) -> Unit,
) {
    // Reading this composition local makes the function recompose when the provided configuration
    // changes, which switches the layout.
    val configuration = LocalConfiguration.current

    // Only ORIENTATION_LANDSCAPE selects the landscape branch; portrait, square and undefined
    // orientations all fall through to the portrait layout.
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        TripTimerComponentLandscape(
            modifier = modifier,
            tripState = tripState,
            tripInfo = tripInfo,
            pauseAction = pauseAction,
            resumeAction = resumeAction,
            startAction = startAction,
            pauseClicked = pauseClicked
        )
    }
    else {
        TripTimerComponentPortrait(
            modifier = modifier,
            tripState = tripState,
            tripInfo = tripInfo,
            pauseAction = pauseAction,
            resumeAction = resumeAction,
            startAction = startAction,
            pauseClicked = pauseClicked
        )
    }
}
