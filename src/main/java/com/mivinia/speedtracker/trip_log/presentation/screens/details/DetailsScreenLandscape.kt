/*
 * Renders the landscape details page for one saved trip: a header row with back button, trip title
 * and menu button, with an ad banner above it for free users, then two rows of four statistic
 * cells and a button that opens the map and graph screen. The header menu only sets local flags,
 * and each flag brings up the rename dialog, the delete dialog or the export bottom sheet on the
 * next recomposition. The displayed title comes from the trip log view model's state rather than
 * from the passed-in model, so a rename shows at once. DataCell draws each titled value box.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavController
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.generalsettings.presentation.viewmodel.GeneralSettingsViewModel
import com.mivinia.speedtracker.route_info_data_export.presentation.viewmodel.RouteInfoExportViewModel
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.trip.banner.AdaptiveViewWithSeparator
import com.mivinia.speedtracker.trip.pause.EditDialog
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel
import com.mivinia.speedtracker.trip_log.presentation.screens.dialogs.DeleteSavedTripDialog
import com.mivinia.speedtracker.trip_log.presentation.screens.dialogs.TripLogMenuDialog
import com.mivinia.speedtracker.trip_log.presentation.screens.exporttrip.ExportTripBottomSheet
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import org.orbitmvi.orbit.compose.collectAsState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DetailsScreenLandscape(
    data: RouteDataInfoUiModel,
    navController: NavController,
    tripLogViewModel: TripLogViewModel,
    exportViewModel: RouteInfoExportViewModel,
    changeName: (Boolean) -> Unit,
    mainViewModel: MainViewModel,
    isBannerFailedToLoad: Boolean,
    onBannerFailedToLoad: () -> Unit,
    generalSettingsViewModel: GeneralSettingsViewModel,
    sheetState: SheetState
) {

    // Hide the status bar while this screen is shown
    val activity = LocalActivity.current
    (activity?.window)?.let { window ->
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // This runs during composition, so it is applied again on every recomposition; if no
            // activity is available, the call is skipped.
            hide(WindowInsetsCompat.Type.statusBars())
        }
    }

    // The menu, rename and delete flags use plain remember, so they reset to false when the
    // activity is recreated, for example on rotation.
    val openMenuDialog = remember { mutableStateOf(false) }
    val editDialog = remember { mutableStateOf(false) }
    val deleteDialog = remember { mutableStateOf(false) }
    // Unlike the three flags above, the export sheet flag uses rememberSaveable, so an open export
    // sheet stays open after the activity is recreated.
    val exportSheet = rememberSaveable { mutableStateOf(false) }

    val context = LocalContext.current.applicationContext
    // Reading tripLogState.value below subscribes this composable to the Orbit container's state,
    // so changes to tripName or isFree recompose the screen.
    val tripLogState = tripLogViewModel.collectAsState()

    // The menu callbacks only raise the other flags and never clear openMenuDialog; only
    // closeDialog does that. While the menu flag is true, the dimming overlay at the end of the
    // Box is also drawn.
    if (openMenuDialog.value) {
        TripLogMenuDialog(
            closeDialog = {
                openMenuDialog.value = false
            },
            editName = {
                editDialog.value = true
            },
            deleteTrip = {
                deleteDialog.value = true
            },
            exportTrip = {
                exportSheet.value = true
            },
            tripLogViewModel = tripLogViewModel
        )
    }

    if (deleteDialog.value) {
        // The dialog receives the route identifier and the nav controller; this screen only clears
        // its own flag when the dialog closes.
        DeleteSavedTripDialog(
            tripLogViewModel = tripLogViewModel,
            routeId = data.identifier,
            closeDialog = {
                deleteDialog.value = false
            },
            navController = navController
        )
    }


    // The field is pre-filled with the current state name, while the placeholder uses
    // data.tripName, which is the name this screen was opened with and can differ after a rename.
    if (editDialog.value) {
        EditDialog(
            routeName = tripLogState.value.tripName,
            close = {
                editDialog.value = false
            },
            changeName = {
                tripLogViewModel.apply {
                    // The steps run in this order: store the new name under the route id, update
                    // the view model state so the title Text recomposes, then tell the caller with
                    // changeName(true) that the name changed.
                    changeRouteNameById(data.identifier, it)
                    updateTripNameState(it)
                    changeName(true)
                }
            },
            placeholder = data.tripName,
        )
    }


    if (exportSheet.value) {
        // The sheet state is supplied by the caller, and the trailing lambda is the dismissal
        // callback, which clears the saveable flag.
        ExportTripBottomSheet(
            exportTripViewModel = exportViewModel,
            sheetState = sheetState
        ) {
            exportSheet.value = false
        }
    }



    // The Box stacks its children in order, so the overlay declared after the Column is drawn on
    // top of it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The background is applied before safeDrawingPadding, so the colour reaches under the
        // system bar areas while the content is inset from them.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .background(SpeedTrackerTheme.colors.background)
                .safeDrawingPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {


            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                // All four references are created on every composition, even when the banner is
                // not shown, because the title's constraints take the banner reference together
                // with isFree.
                val (backButton, titleText, menuButton, banner) = createRefs()

                // Only free users get the banner; the banner failure flag and its callback are
                // handed to it unchanged.
                if (tripLogState.value.isFree) {
                    AdaptiveViewWithSeparator(
                        context,
                        navController,
                        mainViewModel,
                        isBannerFailedToLoad,
                        onBannerFailedToLoad,
                        modifier = Modifier.constrainAs(banner, StartTopToParent)
                    )
                }

                // The back button and the menu button are both constrained relative to the title,
                // so they line up with its height.
                IconButton(
                    onClick = {
                        navController.popBackStack()
                    },
                    modifier = Modifier.constrainAs(backButton, StartAndTitleHeight(titleText))
                ) {
                    Icon(
                        ImageVector.vectorResource(R.drawable.outline_arrow_back_24),
                        contentDescription = stringResource(R.string.action_icon_back),
                        tint = SpeedTrackerTheme.colors.onSurface,
                        modifier = Modifier
                            .width(24.dp)
                            .height(24.dp)
                    )
                }




                // ActionRowConstraints receives isFree together with the banner reference, so the
                // title's placement can depend on whether the banner is present. A long name is
                // cut to one line with an ellipsis.
                Text(
                    modifier = Modifier
                        .constrainAs(
                            titleText,
                            ActionRowConstraints(
                                backButton,
                                menuButton,
                                tripLogState.value.isFree,
                                banner
                            )
                        ),
                    text = tripLogState.value.tripName,
                    style = SpeedTrackerTheme.typography.bodyMedium,
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,

                    )



                // Setting this flag shows the menu dialog and the dimming overlay together.
                IconButton(
                    onClick = {
                        openMenuDialog.value = true
                    },
                    modifier = Modifier
                        .constrainAs(menuButton, EndAndTitleHeight(titleText))
                ) {
                    Icon(
                        ImageVector.vectorResource(R.drawable.outline_more_vert_24),
                        contentDescription = stringResource(R.string.menu_icon_description),
                        tint = SpeedTrackerTheme.colors.onPrimaryContainer,
                        modifier = Modifier
                            .size(24.dp)
                    )
                }


            }


            Spacer(modifier = Modifier.height(15.dp))


            // The three Rows each use weight(1f), so they split equally the height the Column has
            // left after the header and the spacers.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 28.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each row has four cells of weight 0.2f, and weights are relative, so each cell
                // gets a quarter of the free width. For a 700dp row: 700 − 2·28 padding = 644,
                // minus the 4 + 8 + 4 spacers = 628, so each cell is 157dp.
                DataCell(
                    Modifier
                        .wrapContentHeight()
                        .weight(0.2f),
                    stringResource(R.string.trip_data_time_summary_title),
                    data.elapsedTime
                )
                Spacer(modifier = Modifier.width(4.dp))
                DataCell(
                    Modifier
                        .wrapContentHeight()
                        .weight(0.2f),
                    stringResource(R.string.trip_data_distance_title),
                    data.distance
                )

                // The wider 8dp gap splits each row into two pairs, here time with distance and
                // average speed with max speed.
                Spacer(modifier = Modifier.width(8.dp))


                DataCell(
                    Modifier
                        .wrapContentHeight()
                        .weight(0.2f),
                    stringResource(R.string.trip_data_avg_speed_title),
                    if (generalSettingsViewModel.averageSpeedTypeIsMoving()) {
                        data.averageSpeedMoving
                    } else {
                        data.averageSpeedOverall
                    }
                )
                Spacer(modifier = Modifier.width(4.dp))
                DataCell(
                    Modifier
                        .wrapContentHeight()
                        .weight(0.2f),
                    stringResource(R.string.trip_data_max_speed_title),
                    data.maxSpeed
                )



            }


            Spacer(modifier = Modifier.height(4.dp))






            // This row repeats the first row's padding, weights and spacer widths, so its cells
            // line up in columns with the cells above.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 28.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                DataCell(
                    Modifier
                        .wrapContentHeight()
                        .weight(0.2f),
                    stringResource(R.string.trip_data_travel_time_title),
                    data.travelTime
                )
                Spacer(modifier = Modifier.width(4.dp))
                DataCell(
                    Modifier
                        .wrapContentHeight()
                        .weight(0.2f),
                    stringResource(R.string.trip_data_stopped_time_title),
                    data.stopTime
                )
                Spacer(modifier = Modifier.width(8.dp))

                DataCell(
                    Modifier
                        .wrapContentHeight()
                        .weight(0.2f),
                    stringResource(R.string.details_avg_altitude),
                    data.avgAltitude
                )
                Spacer(modifier = Modifier.width(4.dp))
                DataCell(
                    Modifier
                        .wrapContentHeight()
                        .weight(0.2f),
                    stringResource(R.string.details_max_altitude),
                    data.maxAltitude
                )

            }



            // This row's horizontal padding is 26dp instead of 28dp, so the button reaches 2dp
            // past the cell edges on each side. The top padding is inside the row's weighted
            // height.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 26.dp)
                    .padding(top = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {


                // A corner radius of 100dp on a 44dp-tall button makes both ends fully round.
                // Clicking passes the whole trip model as the MapAndGraph route argument.
                OutlinedButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .clip(RoundedCornerShape(100.dp)),
                    onClick = {
                        navController.navigate(Routes.MapAndGraph(data))
                    },

                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Transparent,
                    ),
                    border = BorderStroke(
                        width = 1.dp,
                        color = SpeedTrackerTheme.colors.primaryContainer
                    )
                ) {
                    Text(
                        textAlign = TextAlign.Center,
                        text = stringResource(R.string.details_map_graphics),
                        style = SpeedTrackerTheme.typography.bodyMedium,
                        color = SpeedTrackerTheme.colors.onPrimaryContainer
                    )
                }

            }


        }





        if (openMenuDialog.value) {
            // This Column covers the whole Box with 50% black, dimming the page behind the open
            // menu dialog.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    ""
                )
            }
        }


    }
}


/**
 * Lays out one statistic box: the title at the top left and the value below it, right-aligned. The
 * start, top, end and bottom padding is 16, 10, 16 and 10dp. The caller's modifier comes first, so
 * the row weight and wrapContentHeight are applied before the rounded background.
 */
@Composable
fun DataCell(
    modifier: Modifier,

    title: String,
    value: String
) {
    Column(
        modifier = modifier
            .background(
                color = SpeedTrackerTheme.colors.surfaceVariant,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(start = 16.dp, 10.dp, 16.dp, 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .wrapContentHeight(),
            text = title,
            style = SpeedTrackerTheme.typography.titleMedium,
            color = SpeedTrackerTheme.colors.onSurfaceVariant
        )
        // The weighted spacer takes whatever height is left between the title and the value, which
        // pushes the value to the bottom when the cell is taller than its text.
        Spacer(modifier = Modifier.weight(1f))
        // fillMaxWidth is needed for TextAlign.Right to take effect; without it the Text would
        // only be as wide as its content and would stay at the start.
        Text(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            text = value,
            style = SpeedTrackerTheme.typography.bodyMedium,
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.Right
        )
    }
}
