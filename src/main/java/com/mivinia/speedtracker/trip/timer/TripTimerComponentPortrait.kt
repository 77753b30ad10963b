/*
 * Draws a portrait trip-timer panel in a full-size ConstraintLayout. A rounded pause button sits
 * in the top-start corner. An elapsed-time title sits in the top-end corner, with
 * tripInfo.elapsedTime shown beneath it. The button does not run pauseAction itself but hands it
 * to pauseClicked, so the caller decides whether and when pausing happens. The panel holds no
 * state of its own.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun TripTimerComponentPortrait(
    tripInfo: TripViewStateDataModel,
    pauseAction: () -> Unit,
    pauseClicked: (() -> Unit) -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
    ) {
        //Elapsed Time
        val (pauseButton, elapsedTimeTitle, elapsedTime) = createRefs()

        // The 100 dp corner radius is more than half the 44 dp height, so both ends render fully
        // rounded.
        Button(
            modifier = Modifier
                .constrainAs(pauseButton) {
                    top.linkTo(parent.top, margin = 8.dp)
                    start.linkTo(parent.start, margin = 8.dp)
                }.width(103.dp).height(44.dp),
            onClick = { pauseClicked(pauseAction) },
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = SpeedTrackerTheme.colors.primary,
            ),
        ) {
            // The label content comes from pauseButtonText, which receives this button's RowScope.
            ComposableSingletonsTripTimerComponentPortraitKt.pauseButtonText(this)
        }

        Text(
            modifier = Modifier
                .constrainAs(elapsedTimeTitle) {
                    top.linkTo(parent.top)
                    // Unlike the button's 8 dp margins, the title has none and sits flush against
                    // the top and end edges.
                    end.linkTo(parent.end)
                },
            text = stringResource(R.string.trip_data_elapsed_time_title),
            style = SpeedTrackerTheme.typography.titleMedium,
            color = SpeedTrackerTheme.colors.primary,
        )

        Text(
            text = tripInfo.elapsedTime,
            modifier = Modifier
                .constrainAs(elapsedTime) {
                    // The value stacks directly under the title and shares its start edge, so the
                    // two left-align.
                    top.linkTo(elapsedTimeTitle.bottom)
                    start.linkTo(elapsedTimeTitle.start)
                },
            style = SpeedTrackerTheme.typography.bodyMediumLarge,
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
        )
    }
}
