/*
 * Draws the portrait screen shown while a trip is paused. It shows an app bar with the trip name,
 * time and distance blocks, and then either an ad (free users) or four more stat tiles, with
 * delete, save and resume buttons at the bottom. The entry composable owns two remembered states,
 * openDialog and changedName. AppBar sets openDialog to open the dialog, and ShowEditDialog writes
 * the edited name back through the view model. The stat strings come from the passed data model,
 * while the free flag and current trip name come from the view model's collected state.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip.ResponsiveHeightText
import com.mivinia.speedtracker.trip.banner.MediumRectangleAdView
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewState
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.ui.theme.MainTheme
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun TripDataPauseScreenPortrait(
    data: TripViewStateDataModel,
    tripViewModel: TripViewModel?,
    onBackClick: () -> Unit,
    onResume: () -> Unit
) {
    // Set to true by AppBar's edit button; EditDialog gets a setter lambda that writes back into
    // it, and while it is true ShowEditDialog stays in the composition.
    val openDialog = remember { mutableStateOf(false) }
    // Seeded from data.name only on first composition; remember has no key, so a later data.name
    // does not reset it, and only the dialog's confirm callback changes it afterwards.
    val changedName = remember { mutableStateOf(data.name) }

    // Collects the view model's Orbit state into Compose State; with no view model, state is null
    // and the check below skips drawing the whole screen.
    val state = tripViewModel?.collectAsState()
    val stateValue = state?.value

    // Column weights share the height left after unweighted children, in proportion. Free mode has
    // three weighted blocks (time, distance, buttons) at 0.25 each, so each gets a third. The paid
    // version has five (time, distance, two tile rows, buttons) at 0.2 each, so each gets a fifth.
    val dataWeight = if (stateValue?.isFree == true)  0.25f else 0.2f

    // Nothing is composed when no view model was passed, so the code inside may treat
    // tripViewModel as present.
    if (state != null) {
        // The dialog is composed here, outside the Column, only while openDialog is true.
        if (openDialog.value) {
            ShowEditDialog(tripViewModel, state, changedName, openDialog)
        }

        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .padding(16.dp, 0.dp, 16.dp, 26.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            AppBar(onBackClick, state, changedName, openDialog)

            // Used for time and distance in both free and paid layouts; the weight modifier must
            // be built here because Modifier.weight is only available in the Column's scope.
            DataBockInFreeVersion(
                Modifier.weight(dataWeight),
                stringResource(R.string.trip_data_time_summary_title),
                data.elapsedTime
            )

            Spacer(Modifier.height(4.dp))

            DataBockInFreeVersion(
                Modifier.weight(dataWeight),
                stringResource(R.string.trip_data_distance_title),
                data.distance
            )

            // Reads the same flag that chose dataWeight, so the weights above and the branch taken
            // here always agree.
            if (state.value.isFree) {
                Spacer(Modifier.height(22.dp))
                // The ad gets no weight, so it is measured at its own height first and the
                // weighted blocks split whatever height is left.
                MediumRectangleAdView()
            } else {

                Spacer(Modifier.height(4.dp))

                // The first of two tile rows: each row is one weighted Column child, holding two
                // tiles that share its width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(dataWeight),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(0.5f) on both tiles splits the row's width equally after the 4dp
                    // spacer; fillMaxHeight makes each tile as tall as the row's weighted height.
                    ConstraintLayout(
                        modifier = Modifier
                            .background(
                                SpeedTrackerTheme.colors.surfaceVariant,
                                RoundedCornerShape(12.dp)
                            )
                            .fillMaxHeight()
                            .weight(0.5f)
                    ) {
                        // The title is pinned to the tile's top-start and the value sits just
                        // under it at the end edge, so values stay right-aligned whatever their
                        // length.
                        val (title, value) = createRefs()
                        Text(
                            text = stringResource(R.string.trip_data_travel_time_title),
                            modifier = Modifier.constrainAs(title) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                            },
                            color = SpeedTrackerTheme.colors.onSurfaceVariant,
                            style = SpeedTrackerTheme.typography.titleMedium
                        )
                        Text(
                            text = data.travelTime,
                            modifier = Modifier.constrainAs(value) {
                                top.linkTo(title.bottom)
                                end.linkTo(parent.end)
                            },
                            color = SpeedTrackerTheme.colors.onPrimaryContainer,
                            textAlign = TextAlign.Right,
                            style = SpeedTrackerTheme.typography.bodyMedium
                        )
                    }

                    Spacer(Modifier.width(4.dp))

                    // Same tile structure as the travel-time tile, showing the stopped time.
                    ConstraintLayout(
                        modifier = Modifier
                            .background(
                                SpeedTrackerTheme.colors.surfaceVariant,
                                RoundedCornerShape(12.dp)
                            )
                            .fillMaxHeight()
                            .weight(0.5f)
                    ) {
                        val (title, value) = createRefs()
                        Text(
                            text = stringResource(R.string.trip_data_stopped_time_title),
                            modifier = Modifier.constrainAs(title) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                            },
                            color = SpeedTrackerTheme.colors.onSurfaceVariant,
                            style = SpeedTrackerTheme.typography.titleMedium
                        )
                        Text(
                            text = data.stoppedTime,
                            modifier = Modifier.constrainAs(value) {
                                top.linkTo(title.bottom)
                                end.linkTo(parent.end)
                            },
                            color = SpeedTrackerTheme.colors.onPrimaryContainer,
                            textAlign = TextAlign.Right,
                            style = SpeedTrackerTheme.typography.bodyMedium
                        )
                    }
                }

                Spacer(Modifier.height(4.dp))

                // The second tile row takes the same weight as the blocks above, so all weighted
                // rows get equal height.
                Row(
                    modifier = Modifier
                        .weight(dataWeight),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Average-speed tile; the modifiers are in a different order from the first
                    // row's tiles, but the tile has the same size and background.
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(0.5f)
                            .fillMaxHeight()
                            .background(
                                SpeedTrackerTheme.colors.surfaceVariant,
                                RoundedCornerShape(12.dp)
                            )
                    ) {
                        val (title, value) = createRefs()
                        Text(
                            text = stringResource(R.string.trip_data_avg_speed_title),
                            modifier = Modifier.constrainAs(title) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                            },
                            color = SpeedTrackerTheme.colors.onSurfaceVariant,
                            style = SpeedTrackerTheme.typography.titleMedium
                        )
                        Text(
                            text = data.averageSpeed,
                            modifier = Modifier.constrainAs(value) {
                                top.linkTo(title.bottom)
                                end.linkTo(parent.end)
                            },
                            color = SpeedTrackerTheme.colors.onPrimaryContainer,
                            textAlign = TextAlign.Right,
                            style = SpeedTrackerTheme.typography.bodyMedium
                        )
                    }

                    Spacer(Modifier.width(4.dp))

                    // Max-speed tile, built the same way as its neighbour.
                    ConstraintLayout(
                        modifier = Modifier
                            .weight(0.5f)
                            .fillMaxHeight()
                            .background(
                                SpeedTrackerTheme.colors.surfaceVariant,
                                RoundedCornerShape(12.dp)
                            )
                    ) {
                        val (title, value) = createRefs()
                        Text(
                            text = stringResource(R.string.trip_data_max_speed_title),
                            modifier = Modifier.constrainAs(title) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start)
                            },
                            color = SpeedTrackerTheme.colors.onSurfaceVariant,
                            style = SpeedTrackerTheme.typography.titleMedium
                        )
                        Text(
                            text = data.maxSpeed,
                            modifier = Modifier.constrainAs(value) {
                                top.linkTo(title.bottom)
                                end.linkTo(parent.end)
                            },
                            color = SpeedTrackerTheme.colors.onPrimaryContainer,
                            textAlign = TextAlign.Right,
                            style = SpeedTrackerTheme.typography.bodyMedium
                        )
                    }
                }
            }


            // BottomButtons gets a weighted share like the data blocks; the 26dp top padding is
            // taken from inside that share. The non-null assertion cannot fail here, because state
            // is non-null only when tripViewModel was non-null.
            BottomButtons(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 26.dp)
                    .weight(dataWeight),
                tripViewModel!!,
                onResume
            )
        }
    }
}


/**
 * Shows back and edit buttons around a one-line trip name that ellipsizes and takes all width the
 * two icons leave (weight 1).
 */
@Composable
fun AppBar(
    onBackClick: () -> Unit,
    state: State<TripViewState>,
    changedName: MutableState<String>,
    openDialog: MutableState<Boolean>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp, 18.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        IconButton(
            onClick = onBackClick,
            content = ComposableSingletonsTripDataPauseScreenPortraitKt.backIcon,
        )

        Text(
            text = state.value.tripName.ifEmpty {
                changedName.value
            },
            modifier = Modifier
                .padding(4.dp, 0.dp, 16.dp, 0.dp)
                .weight(1.0f),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            style = SpeedTrackerTheme.typography.labelLarge,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Only opens the dialog by flipping the shared flag; the rename itself happens in
        // ShowEditDialog.
        IconButton(
            onClick = {
                openDialog.value = true
            },
            content = ComposableSingletonsTripDataPauseScreenPortraitKt.editIcon,
        )
    }
}

/**
 * Delete and save only ask the view model to show their own flows; resume is passed through to the
 * caller's callback.
 */
@Composable
fun BottomButtons(modifier: Modifier, tripViewModel: TripViewModel, onResumeClick: () -> Unit) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        OutlinedIconButton(
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(50)),
            onClick = {
                tripViewModel.showDeleteDialog()
            },
            colors = IconButtonDefaults.outlinedIconButtonColors(
                containerColor = Color.Transparent
            ),
            content = ComposableSingletonsTripDataPauseScreenPortraitKt.deleteIcon,
            border = BorderStroke(1.dp, SpeedTrackerTheme.colors.tertiaryContainer),
        )

        Spacer(Modifier.width(20.dp))

        OutlinedButton(
            onClick = {
                tripViewModel.showTripSaveVersionFlow()
            },
            modifier = Modifier
                .weight(1.0f)
                .height(44.dp)
                .clip(RoundedCornerShape(100.dp)),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = Color.Transparent
            ),
            border = BorderStroke(1.dp, SpeedTrackerTheme.colors.primaryContainer),
            content = ComposableSingletonsTripDataPauseScreenPortraitKt.saveButtonText,
        )

        Spacer(Modifier.width(20.dp))

        Button(
            onClick = onResumeClick,
            modifier = Modifier
                .weight(1.0f)
                .height(44.dp),
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = SpeedTrackerTheme.colors.primaryContainer,
            ),
            content = ComposableSingletonsTripDataPauseScreenPortraitKt.resumeButtonText,
        )
    }
}

/**
 * Resolves the dialog's initial text in order: the view model's trip name, then the local
 * changedName, then the trip's default name. For example, with an empty tripName and an empty
 * changedName the dialog opens with the default name.
 */
@Composable
fun ShowEditDialog(
    tripViewModel: TripViewModel?,
    state: State<TripViewState>,
    changedName: MutableState<String>,
    openDialog: MutableState<Boolean>
) {

    // Passed to EditDialog as its last argument, apart from the resolved starting text.
    val defaultTripName = state.value.tripData.defaultTripName

    var tripName = state.value.tripName
    if (tripName.isEmpty()) {
        tripName = changedName.value
        if (tripName.isEmpty()) {
            tripName = state.value.tripData.defaultTripName
        }
    }

    EditDialog(
        tripName,
        { openDialog.value = it },
        { it ->
            if (it.isEmpty()) {
                changedName.value = state.value.tripData.defaultTripName
                tripViewModel?.changeTripName(changedName.value)
            } else {
                tripViewModel?.changeTripName(it)
                changedName.value = it
            }
        },
        defaultTripName
    )
}

/**
 * A rounded block with its title at top-left and its value at bottom-right; the caller's modifier
 * supplies the weight that sets its height.
 */
@Composable
fun DataBockInFreeVersion(modifier: Modifier, title: String, value: String) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                SpeedTrackerTheme.colors.surfaceVariant,
                RoundedCornerShape(12.dp)
            ),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(16.dp, 8.dp, 0.dp, 0.dp),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            textAlign = TextAlign.Start,
            style = SpeedTrackerTheme.typography.titleMedium
        )
        // This spacer takes all the block's free height, pushing the value text to the bottom
        // edge.
        Spacer(Modifier.weight(1.0f))
        // Passes full width with 16dp end and 8dp bottom padding, so the right-aligned value sits
        // inside the rounded corner.
        ResponsiveHeightText(
            Modifier
                .fillMaxWidth()
                .padding(0.dp, 0.dp, 16.dp, 8.dp),
            value,
            SpeedTrackerTheme.colors.onPrimaryContainer,
            TextAlign.Right,
            SpeedTrackerTheme.typography.bodyLarge
        )
    }
}

@Preview(showSystemUi = false)
@Composable
fun PauseScreenPreview() {
    MainTheme(darkTheme = true) {
    }
}
