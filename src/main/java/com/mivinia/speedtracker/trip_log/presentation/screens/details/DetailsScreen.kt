/*
 * Builds the trip details screen and wires up sharing and file export for one trip. Side effects
 * from TripLogViewModel either open the paywall with the SHARE flow or start a plain-text share
 * chooser. Side effects from a per-trip RouteInfoExportViewModel go to FileSideEffectCollector.
 * That collector launches the create-document intent from openDocumentIntent through the launcher
 * registered here. The launcher's result comes back to onResult, which passes the chosen Uri to
 * the same export view model. The screen then draws the portrait or landscape layout with the same
 * view models, callbacks and sheet state.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.generalsettings.presentation.viewmodel.GeneralSettingsViewModel
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PurchaseFlow
import com.mivinia.speedtracker.route_info_data_export.domain.model.enums.FileFormat
import com.mivinia.speedtracker.route_info_data_export.presentation.viewmodel.RouteInfoExportViewModel
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.trip.viewmodel.TripSideEffects
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.utils.getMimeType
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import org.orbitmvi.orbit.compose.collectSideEffect

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DetailsScreen(
    navController: NavController,
    data: RouteDataInfoUiModel,
    tripLogViewModel: TripLogViewModel,
    mainViewModel: MainViewModel,
    generalSettingsViewModel: GeneralSettingsViewModel
) {

    // The trip identifier is passed to Koin as a parameter, so the export view model is created
    // for this trip.
    val routeInfoExportViewModel: RouteInfoExportViewModel =
        koinViewModel(parameters = { parametersOf(data.identifier) })
    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    // Only the paywall and share effects are handled; any other trip side effect is ignored here.
    tripLogViewModel.collectSideEffect {
        when (it) {
            is TripSideEffects.NavigateToPayWallScreen -> navController.navigate(
                route = Routes.PayWall(
                    purchaseFlow = PurchaseFlow.SHARE
                )
            )

            is TripSideEffects.NavigateToSharedDialog -> {
                share(context, data)
            }

            else -> Unit
        }
    }

    val isScreenShared = remember {
        mutableStateOf(false)
    }

    // Starts false and is set to true only by onShowDialog; nothing in this file sets it back to
    // false.
    val isShareDialog = remember {
        mutableStateOf(false)
    }

    // Wrapping the lambda in remember keeps the same instance across recompositions, so the
    // layouts get a stable callback.
    val onShowDialog = remember {
        {
            isShareDialog.value = true
        }
    }

    // The application context supplies the content resolver and is also the context given to
    // successSavedFile.
    val activity = context.applicationContext
    val contentResolver = activity.contentResolver

    val contract = ActivityResultContracts.StartActivityForResult()
    // A cancelled picker, a missing result Intent or a null Uri all end here without calling the
    // view model.
    val onResult = { result: ActivityResult ->
        val resultCode = result.resultCode
        val intentData = result.data
        if (resultCode == Activity.RESULT_OK && intentData != null) {
            val uri = intentData.data
            if (uri != null) {
                routeInfoExportViewModel.successSavedFile(
                    contentResolver,
                    uri,
                    context = activity
                )
            }
        }
    }
    // The launcher is registered during composition, before any NavigateToFileSavePicker effect
    // can launch it.
    val result = rememberLauncherForActivityResult(
        contract = contract,
        onResult = onResult
    )

    // The sheet opens fully expanded. The same state object goes to the layouts and to the
    // collector, so CloseBottomSheet hides the sheet the user sees.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // collect suspends for as long as the effect runs, so export effects are handled while this
    // screen is composed. The effect restarts if the view model instance changes.
    LaunchedEffect(routeInfoExportViewModel) {
        routeInfoExportViewModel.container.sideEffectFlow.collect(
            FileSideEffectCollector(
                launcher = result,
                navController = navController,
                sheetState = sheetState
            )
        )
    }

    // The Boolean argument is ignored; every call only sets isScreenShared to true.
    val isFromScanningScreen = remember {
        { _: Boolean ->
            isScreenShared.value = true
        }
    }

    // A rotation changes LocalConfiguration, which recomposes the screen into the other layout
    // with identical arguments.
    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        DetailsScreenPortrait(
            navController = navController,
            data = data,
            tripLogViewModel = tripLogViewModel,
            exportViewModel = routeInfoExportViewModel,
            changeName = isFromScanningScreen,
            mainViewModel = mainViewModel,
            isBannerFailedToLoad = isShareDialog.value,
            onBannerFailedToLoad = onShowDialog,
            generalSettingsViewModel = generalSettingsViewModel,
            sheetState = sheetState

        )
    } else {
        DetailsScreenLandscape(
            data = data,
            navController = navController,
            tripLogViewModel = tripLogViewModel,
            exportViewModel = routeInfoExportViewModel,
            changeName = isFromScanningScreen,
            mainViewModel = mainViewModel,
            isBannerFailedToLoad = isShareDialog.value,
            onBannerFailedToLoad = onShowDialog,
            generalSettingsViewModel = generalSettingsViewModel,
            sheetState = sheetState

        )
    }
}


/**
 * CATEGORY_OPENABLE asks for a location that can be opened as a stream through the content
 * resolver. EXTRA_TITLE is only the suggested name, which the user may change.
 */
internal fun openDocumentIntent(fileName: String, fileFormat: FileFormat): Intent =
    Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        type = getMimeType(fileFormat)
        putExtra(Intent.EXTRA_TITLE, fileName)
    }


private fun share(context: Context, tripData: RouteDataInfoUiModel) {
    Intent().apply {
        action = Intent.ACTION_SEND
        // The arguments fill the string's placeholders in this order: creation time, distance,
        // elapsed time.
        putExtra(
            Intent.EXTRA_TEXT,
            context.getString(
                R.string.share_trip_message,
                tripData.creationTime,
                tripData.distance,
                tripData.elapsedTime
            )
        )
        putExtra(Intent.EXTRA_SUBJECT, "SpeedTracker " + tripData.tripName)
        type = "text/plain"
    }.let {
        // A chooser with a null title makes the user pick the target app each time.
        context.startActivity(Intent.createChooser(it, null))
    }
}
