/*
 * Shows a saved trip's details in portrait: a header with back and menu buttons and the trip name,
 * an optional banner, cards for time, distance, speed and elevation, and a button that opens the
 * map and graph screen. Four local flags decide which overlays appear. The menu dialog's callbacks
 * only set the edit, delete and export flags, so those three actions all start from the menu. The
 * header name and the free-user flag come from the TripLogViewModel state, while every metric is
 * read directly from the passed RouteDataInfoUiModel. The six card composables share one layout: a
 * rounded surface with its title at the top and its value pushed to the bottom right.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.details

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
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

/**
 * Builds the screen from top to bottom in one Column inside a Box, so the dimming layer declared
 * after that Column is drawn over it. The dialogs and the export sheet are called before the Box.
 * changeName is called with true only after a rename has been sent to the view model. sheetState
 * is passed through to the export sheet, and the banner callbacks are passed through to the
 * banner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DetailsScreenPortrait(
    navController: NavController,
    data: RouteDataInfoUiModel,
    tripLogViewModel: TripLogViewModel,
    exportViewModel: RouteInfoExportViewModel,
    changeName:(Boolean)-> Unit,
    mainViewModel: MainViewModel,
    isBannerFailedToLoad: Boolean,
    onBannerFailedToLoad:()-> Unit,
    generalSettingsViewModel: GeneralSettingsViewModel,
    sheetState: SheetState
) {
    // Plain remember keeps these dialog flags only while this composable stays in the composition,
    // so a configuration change closes any open dialog.
    val (showMenuDialog, setShowMenuDialog) = remember {
        mutableStateOf(false)
    }
    val (showEditDialog , setShowEditDialog) = remember {
        mutableStateOf(false)
    }
    val (showDeleteDialog , setShowDeleteDialog) = remember {
        mutableStateOf(false)
    }
    // rememberSaveable stores this flag in saved instance state, so an open export sheet reappears
    // after recreation while the three dialogs above do not.
    val (showExportTripSheet, setShowExportTripSheet) = rememberSaveable {
        mutableStateOf(false)
    }

    // Collects the Orbit container state as Compose State, so each read of tripState.value during
    // composition makes this screen recompose when the name or free flag changes.
    val tripState = tripLogViewModel.collectAsState()

    // The menu only raises other flags; its closeDialog callback is the only path here that clears
    // showMenuDialog, which also removes the dim overlay.
    if (showMenuDialog){
        TripLogMenuDialog(
            closeDialog ={
                setShowMenuDialog(false)
            },
            editName = {
                setShowEditDialog(true)
            },
            deleteTrip={
                setShowDeleteDialog(true)
            },
            exportTrip = {
                setShowExportTripSheet(true)
            },
            tripLogViewModel = tripLogViewModel
        )
    }

    // The dialog is keyed to this trip by data.identifier and receives the NavController, so any
    // navigation after deletion happens inside that dialog.
    if (showDeleteDialog){
        DeleteSavedTripDialog(
            tripLogViewModel = tripLogViewModel,
            routeId = data.identifier,
            closeDialog={
                setShowDeleteDialog(false)
            },
            navController = navController
        )
    }


    // The field starts with the current name from view-model state, and the name from the passed
    // model is the placeholder. The close callback ignores its argument. On confirm, the state
    // name is updated first so the header shows the new text at once, then the rename is stored by
    // route id, then the caller is told with changeName(true).
    if (showEditDialog){
        EditDialog(
            routeName = tripState.value.tripName,
            close={_->
                setShowEditDialog(false)
            },
            changeName={name->
                tripLogViewModel.updateTripNameState(name)
                tripLogViewModel.changeRouteNameById(data.identifier,name)
                changeName(true)
            },
            placeholder = data.tripName
        )
    }

    // The sheet stays composed while the flag is true, and its dismiss request is the only thing
    // here that clears the flag.
    if (showExportTripSheet) {
        ExportTripBottomSheet(
            exportTripViewModel = exportViewModel,
            onDismissRequest = {
                setShowExportTripSheet(false)
            },
            sheetState = sheetState
        )
    }

    // Box lets the dim overlay fill the whole screen, including the insets that safeDrawingPadding
    // keeps the content Column out of.
    Box(Modifier.fillMaxSize()){
        // Top arrangement plus the weighted metric rows below means the fixed-height parts keep
        // their natural size, and the three rows share whatever height is left.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(SpeedTrackerTheme.colors.background)
                .safeDrawingPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth()
            ){
                // Four references are created, but bannerView is only constrained when the banner
                // is composed. For paid users it is left unused.
                val (backBtn, nameText, menuBtn , bannerView) = createRefs()
                // isFree is read once here and drives two things: whether the banner is shown and
                // the top margin of the name text.
                val isFree = tripState.value.isFree

                if (isFree) {
                    val ctx = LocalContext.current
                    // The banner spans the full width from the parent's top. The name text below
                    // it is pushed down by its own margin rather than being linked to the banner.
                    AdaptiveViewWithSeparator(
                        ctx,
                        navController,
                        mainViewModel,
                        isBannerFailedToLoad,
                        onBannerFailedToLoad,
                        modifier = Modifier.constrainAs(bannerView) {
                            width = Dimension.fillToConstraints
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            verticalChainWeight = 1f
                        }
                    )
                }

                // ClearRouteAndPop returns a function value, and the trailing () invokes it on
                // each click, so a fresh value is built for every tap.
                IconButton(
                    onClick = {
                    ClearRouteAndPop(tripLogViewModel, navController)()
                },
                    modifier = Modifier.constrainAs(backBtn) {
                        start.linkTo(parent.start)
                        // Linking top and bottom to the name text's edges centres the back button
                        // vertically on the single-line name, whichever top margin the name gets.
                        top.linkTo(nameText.top)
                        bottom.linkTo(nameText.bottom)
                    }
                ) {
                    ComposableSingletonsDetailsScreenPortraitKt.backIcon()

                }

                // The name comes from view-model state, not data.tripName, so a rename from the
                // edit dialog shows here without new data being passed in.
                Text(
                    text = tripState.value.tripName,
                    modifier = Modifier.constrainAs(nameText) {
                        // fillToConstraints with start at backBtn.end+5dp and end at
                        // menuBtn.start−20dp gives the name all the width between the buttons.
                        // With softWrap off and one line, a longer name is cut with an ellipsis.
                        width = Dimension.fillToConstraints
                        // Leave room for the banner when it is shown
                        top.linkTo(parent.top, margin = if (isFree) 75.dp  else 20.dp)
                        start.linkTo(backBtn.end, margin = 5.dp)
                        end.linkTo(menuBtn.start, margin = 20.dp)

                    },
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = SpeedTrackerTheme.typography.labelLarge
                )

                // The menu button sits 10dp from the right edge and is centred on the name the
                // same way the back button is. Tapping it opens the menu and the dim overlay
                // together.
                IconButton(
                    onClick = {
                        setShowMenuDialog(true)
                    },
                    modifier = Modifier
                        .constrainAs(menuBtn) {
                            end.linkTo(parent.end, margin = 10.dp)
                            top.linkTo(nameText.top)
                            bottom.linkTo(nameText.bottom)
                        }
                ) {
                    ComposableSingletonsDetailsScreenPortraitKt.regularIcon()

                }
            }


            Spacer(modifier = Modifier.height(5.dp))

            // The total-time row is a full-width rounded strip. The title is placed with
            // TopStartMargins, and the value with EndTitleSpan built from the title's reference,
            // so the value's position depends on where the title lands.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {
                val (title, value) = createRefs()
                Text(
                    text = stringResource(id = R.string.trip_data_time_summary_title),
                    modifier = Modifier.constrainAs(title, TopStartMargins),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium
                )

                // Right alignment keeps the elapsed-time string flush with the strip's end
                // whatever its length.
                Text(
                    text = data.elapsedTime,
                    modifier = Modifier.constrainAs(value, EndTitleSpan(title)),
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    textAlign = TextAlign.Right,
                    style = SpeedTrackerTheme.typography.bodyLarge
                )
            }


            Spacer(modifier = Modifier.height(4.dp))

            // Same strip layout as the time row, showing the distance string instead.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(
                        color = SpeedTrackerTheme.colors.surfaceVariant,
                        shape = RoundedCornerShape(12.dp)
                    )
            ) {

                val (title, value) = createRefs()
                Text(
                    text = stringResource(id = R.string.trip_data_distance_title),
                    modifier = Modifier
                        .constrainAs(title, TopStartMargins),
                    color = SpeedTrackerTheme.colors.onSurfaceVariant,
                    style = SpeedTrackerTheme.typography.titleMedium
                )

                Text(
                    text = data.distance,
                    modifier = Modifier
                        .constrainAs(value, EndTitleSpan(title)),
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    textAlign = TextAlign.Right,
                    style = SpeedTrackerTheme.typography.bodyLarge
                )
            }

            Spacer(modifier = Modifier.height(4.dp))


            // weight(1f) on each of the three metric rows splits the leftover column height
            // equally. For example, 450dp left after the header, strips, spacers and button row
            // gives each row 150dp.
            Row(modifier= Modifier
                .fillMaxWidth()
                .weight(1f)
            ) {

                // Both cards take weight 0.5f around a fixed 4dp spacer, so they split the rest of
                // the width equally: on a 360dp row each card is (360−4)/2 = 178dp wide.
                // fillMaxHeight makes them as tall as the row.
                TravelTime( modifier = Modifier.weight(0.5f).fillMaxHeight(), data = data)
                Spacer(modifier = Modifier.width(4.dp))
                StoppedTime(modifier = Modifier.weight(0.5f).fillMaxHeight(),data = data)

            }

            Spacer(modifier = Modifier.height(4.dp))


            Row(modifier= Modifier
                .fillMaxWidth()
                .weight(1f)
            ) {
                // The settings view model is passed down only to the average-speed card, which
                // uses it to choose between the moving and the overall average.
                AvgSpeed(modifier = Modifier.weight(0.5f).fillMaxHeight(), generalSettingsViewModel ,data = data)
                Spacer(modifier = Modifier.width(4.dp))
                MaxSpeed(modifier = Modifier.weight(0.5f).fillMaxHeight(),data = data)
            }

            Spacer(modifier = Modifier.height(4.dp))

            Row(modifier= Modifier
                .fillMaxWidth()
                .weight(1f)
            ) {
                AvgElevation(modifier = Modifier.weight(0.5f).fillMaxHeight(),data = data)
                Spacer(modifier = Modifier.width(4.dp))
                MaxElevation(modifier = Modifier.weight(0.5f).fillMaxHeight(),data = data)
            }


            // The button row is not weighted, so it keeps its height of 44dp plus 20dp above and
            // 16dp below, and sits after the three metric rows at the bottom of the column.
            Row(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 16.dp)
            ) {
                // Clipping to a 100dp corner radius on a 44dp-high button rounds both ends fully.
                // Because the horizontal padding comes after the clip, the drawn button is set in
                // 10dp from each edge of the row.
                OutlinedButton(
                    onClick = {
                        navigateToMapAndGraph(navController, data)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .clip(RoundedCornerShape(100.dp))
                        .padding(horizontal = 10.dp),
                    colors = ButtonDefaults.outlinedButtonColors(containerColor = Color.Transparent),
                    border = BorderStroke(
                        width = 1.dp,
                        color = SpeedTrackerTheme.colors.primaryContainer
                    )
                ) {
                    ComposableSingletonsDetailsScreenPortraitKt.mapGraphicsLabel(this)
                }
            }

        }

        // Dims the screen while the menu dialog is open
        if (showMenuDialog) {
            // The half-transparent black layer is composed after the main Column in the same Box,
            // so it is drawn on top of the whole screen while the menu dialog is open.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
            ) {
                Text("     ")

            }
        }
    }

}

/**
 * Passes the whole RouteDataInfoUiModel as the MapAndGraph route argument, so the target screen
 * gets the same model without any lookup by id.
 */
private fun navigateToMapAndGraph(navController: NavController, data: RouteDataInfoUiModel) {
    navController.navigate(Routes.MapAndGraph(
        data
    ))
}

/**
 * Card with the travel-time title at the top and the value at the bottom. The caller's modifier is
 * applied first, so the size set by the row (weight and fillMaxHeight) also bounds the background
 * and the padding.
 */
@Composable
fun TravelTime(modifier: Modifier,data: RouteDataInfoUiModel){
    Column(
        modifier = modifier
            .background(
                color = SpeedTrackerTheme.colors.surfaceVariant,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(
                start = 16.dp,
                top = 10.dp,
                end = 16.dp,
                bottom = 10.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.trip_data_travel_time_title),
            modifier = Modifier
                .wrapContentHeight(),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium
        )

        // The weighted spacer takes all the height the two texts leave free, which pins the value
        // to the bottom of the card. This only works because the caller gives the card a fixed
        // height.
        Spacer(modifier = Modifier.weight(1f))

        // fillMaxWidth plus right alignment places the value in the bottom-right corner, inside
        // the 16dp side padding.
        Text(
            text = data.travelTime,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.Right,
            style = SpeedTrackerTheme.typography.bodyMedium
        )


    }
}

/**
 * Same card layout as the travel-time card, showing data.stopTime under the stopped-time title.
 */
@Composable
fun StoppedTime(modifier: Modifier,data: RouteDataInfoUiModel){
    Column(
        modifier = modifier
            .background(
                color = SpeedTrackerTheme.colors.surfaceVariant,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(
                start = 16.dp,
                top = 10.dp,
                end = 16.dp,
                bottom = 10.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.trip_data_stopped_time_title),
            modifier = Modifier
                .wrapContentHeight(),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium
        )

        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = data.stopTime,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.Right,
            style = SpeedTrackerTheme.typography.bodyMedium
        )


    }
}

/**
 * Same card layout as the other metric cards. It also takes the settings view model, so the value
 * shown follows the user's chosen average type.
 */
@Composable
fun AvgSpeed(modifier: Modifier, generalSettingsViewModel: GeneralSettingsViewModel, data: RouteDataInfoUiModel){
    Column(
        modifier = modifier
            .background(
                color = SpeedTrackerTheme.colors.surfaceVariant,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(
                start = 16.dp,
                top = 10.dp,
                end = 16.dp,
                bottom = 10.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.trip_data_avg_speed_title),
            modifier = Modifier
                .wrapContentHeight(),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium
        )

        Spacer(modifier = Modifier.weight(1f))

        // When averageSpeedTypeIsMoving() returns true, averageSpeedMoving is shown; otherwise
        // averageSpeedOverall is shown. The choice is made each time this card composes.
        Text(
            text = if (generalSettingsViewModel.averageSpeedTypeIsMoving()) data.averageSpeedMoving else data.averageSpeedOverall,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.Right,
            style = SpeedTrackerTheme.typography.bodyMedium
        )


    }
}

/**
 * Same card layout, showing data.maxSpeed under the max-speed title.
 */
@Composable
fun MaxSpeed(modifier: Modifier,data: RouteDataInfoUiModel){
    Column(
        modifier = modifier
            .background(
                color = SpeedTrackerTheme.colors.surfaceVariant,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(
                start = 16.dp,
                top = 10.dp,
                end = 16.dp,
                bottom = 10.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.trip_data_max_speed_title),
            modifier = Modifier
                .wrapContentHeight(),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium
        )

        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = data.maxSpeed,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.Right,
            style = SpeedTrackerTheme.typography.bodyMedium
        )


    }
}

/**
 * Same card layout, showing data.avgAltitude under the average-altitude title.
 */
@Composable
fun AvgElevation(modifier: Modifier,data: RouteDataInfoUiModel){
    Column(
        modifier = modifier
            .background(
                color = SpeedTrackerTheme.colors.surfaceVariant,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(
                start = 16.dp,
                top = 10.dp,
                end = 16.dp,
                bottom = 10.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.details_avg_altitude),
            modifier = Modifier
                .wrapContentHeight(),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium
        )

        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = data.avgAltitude,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.Right,
            style = SpeedTrackerTheme.typography.bodyMedium
        )


    }
}

/**
 * Same card layout, showing data.maxAltitude under the max-altitude title. It fills the right half
 * of the last metric row.
 */
@Composable
fun MaxElevation(modifier: Modifier,data: RouteDataInfoUiModel){
    Column(
        modifier = modifier
            .background(
                color = SpeedTrackerTheme.colors.surfaceVariant,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(
                start = 16.dp,
                top = 10.dp,
                end = 16.dp,
                bottom = 10.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.details_max_altitude),
            modifier = Modifier
                .wrapContentHeight(),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            style = SpeedTrackerTheme.typography.titleMedium
        )

        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = data.maxAltitude,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            color = SpeedTrackerTheme.colors.onPrimaryContainer,
            textAlign = TextAlign.Right,
            style = SpeedTrackerTheme.typography.bodyMedium
        )


    }
}
