/*
 * Lays out the paused trip's summary for landscape: an app bar, a row with time and distance
 * tiles, an optional row of four detail tiles, and the bottom buttons. Tile values come from the
 * data argument. The free flag and the edit dialog's state come from the view model's collected
 * state.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.banner.MediumRectangleAdView
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import org.orbitmvi.orbit.compose.collectAsState

/**
 * Landscape pause screen: the portrait screen's app bar, tiles and buttons, with the tiles in rows.
 * Free users get the ad in place of the four detail tiles, as in portrait.
 */
@Composable
fun TripDataPauseScreenLandscape(
    modifier: Modifier,
    data: TripViewStateDataModel,
    tripViewModel: TripViewModel,
    onStart: () -> Unit,
    onBackClick: () -> Unit
) {
    // Both holders are remembered without keys. changedName starts from data.name and is not reset
    // when a later data carries a different name.
    val openDialog = remember { mutableStateOf(false) }
    val changedName = remember { mutableStateOf(data.name) }
    val state = tripViewModel.collectAsState()
    // The edit dialog is composed only while openDialog is true. AppBar and the dialog receive the
    // same openDialog and changedName holders.
    if (openDialog.value) {
        ShowEditDialog(tripViewModel, state, changedName, openDialog)
    }
    Column(modifier = modifier) {
        AppBar(onBackClick, state, changedName, openDialog)
        // Each shown row takes weight(1f) in the column. With both rows shown, they split the
        // height left by the app bar and buttons in half; with only this row, it takes all of it.
        Row(Modifier.weight(1f)) {
            DataBockInFreeVersion(
                Modifier.weight(1f), stringResource(R.string.trip_data_time_summary_title), data.elapsedTime
            )
            Spacer(Modifier.width(4.dp))
            DataBockInFreeVersion(
                Modifier.weight(1f), stringResource(R.string.trip_data_distance_title), data.distance
            )
            // The ad has no weight, so it keeps its own width, and the two weighted tiles split
            // what is left between them.
            if (state.value.isFree) {
                Spacer(Modifier.width(4.dp))
                MediumRectangleAdView()
            }
        }
        // The second row is composed only for non-free users, so free users never see these four
        // values.
        if (!state.value.isFree) {
            Spacer(Modifier.height(4.dp))
            Row(Modifier.weight(1f)) {
                DataBockInFreeVersion(
                    Modifier.weight(1f), stringResource(R.string.trip_data_travel_time_title), data.travelTime
                )
                Spacer(Modifier.width(4.dp))
                DataBockInFreeVersion(
                    Modifier.weight(1f), stringResource(R.string.trip_data_stopped_time_title), data.stoppedTime
                )
                Spacer(Modifier.width(4.dp))
                DataBockInFreeVersion(
                    Modifier.weight(1f), stringResource(R.string.trip_data_avg_speed_title), data.averageSpeed
                )
                Spacer(Modifier.width(4.dp))
                DataBockInFreeVersion(
                    Modifier.weight(1f), stringResource(R.string.trip_data_max_speed_title), data.maxSpeed
                )
            }
        }
        BottomButtons(Modifier.fillMaxWidth().padding(vertical = 10.dp), tripViewModel, onStart)
    }
}
