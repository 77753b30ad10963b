/*
 * Shows the trip count statistic as a ConstraintLayout that pairs a themed label from a string
 * resource with the current count from the trip log view state.
 */
package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
private fun StatisticsConstraintLayout(
    state: State<TripLogViewState>,
) =
    ConstraintLayout {
        // Both references must exist before constrainAs can attach a Text to them, and each one is
        // bound to exactly one child.
        val (
            trip_count,
            trip_count_value,
        ) = createRefs()
        Text(
            modifier = Modifier.constrainAs(trip_count, TopStartConstraints5),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium,
            text = stringResource(id = R.string.trip_count)
        )
        // Reading state.value during composition makes this Text recompose whenever the view state
        // changes, so the displayed count follows the latest value.
        Text(
            modifier = Modifier.constrainAs(trip_count_value, EndBottomConstraints5),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.bodyMedium,
            text = state.value.tripCount
        )
    }
