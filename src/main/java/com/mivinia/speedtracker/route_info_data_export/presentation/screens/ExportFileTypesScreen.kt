/*
 * Shows the export format choices for one route and starts preparing that route's data as soon as
 * the screen appears. The view model is built by Koin for the given route id. The screen renders
 * according to the status in its state flow: a full-screen preparing message while loading, and
 * three format buttons once ready. A completion side effect from the view model is passed to the
 * caller through onPrepareExportFileCompleted.
 */
package com.mivinia.speedtracker.route_info_data_export.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.core.mvi.UiStatus
import com.mivinia.speedtracker.core.screens.PrepareExportFileMessage
import com.mivinia.speedtracker.route_info_data_export.presentation.models.RouteExportFileSideEffect
import com.mivinia.speedtracker.route_info_data_export.presentation.models.RouteExportFileViewState
import com.mivinia.speedtracker.route_info_data_export.presentation.viewmodel.RouteInfoExportViewModel

import org.koin.androidx.compose.viewModel
import org.koin.core.parameter.parametersOf

@Composable
fun ExportFileTypesScreen(
    modifier: Modifier,
    routeId: Long,
    onPrepareExportFileCompleted: () -> Unit
) {
    // Koin resolves the view model lazily with routeId as its constructor parameter; the same id
    // is passed again to prepareRouteInfoData below.
    val exportViewModel: RouteInfoExportViewModel by viewModel { parametersOf(routeId) }

    // The initial state is shown until the flow first emits, so the first frame already has a
    // status to branch on.
    val exportFileTypeViewState by exportViewModel.container.stateFlow.collectAsState(RouteExportFileViewState.initial())
    // stringResource is composable, so titles are resolved here in the composition body rather
    // than inside the click lambdas.
    val exportCsvTitleRes = stringResource(R.string.export_string_csv)
    val exportGpxTitleRes = stringResource(R.string.export_string_gpx)
    val exportKmlTitleRes = stringResource(R.string.export_string_kml)

    val prepareExportFileRes = stringResource(id = R.string.export_prepare_file_message)

    // The context is captured during composition because the onClick handlers that need it run
    // outside composition.
    val context = LocalContext.current

    // Keyed on the view model instance, so preparation and collection start once per instance
    // rather than on every recomposition, and stop when the screen leaves composition.
    LaunchedEffect(exportViewModel) {
        exportViewModel.prepareRouteInfoData(routeId)

        // collect suspends for as long as the effect runs, so the prepare call must come before it
        // or it would never be reached.
        exportViewModel.container.sideEffectFlow.collect { sideEffect ->
            when (sideEffect) {

                is RouteExportFileSideEffect.Completed -> {

                    // Only Completed is acted on; every other side effect is dropped.
                    onPrepareExportFileCompleted()

                }

                else -> {
                }
            }
        }

    }


    Scaffold { paddingValues ->


        when (exportFileTypeViewState.status) {

            is UiStatus.Success -> {

                Column(
                    modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {


                    // Buttons appear in call order: GPX, then CSV, then KML.
                    ItemExportFilesTypeScreen(
                        TextStyle(
                            Color.Red,
                            24.sp,
                            FontWeight.Bold
                        ),
                        exportGpxTitleRes, onClick = {

                            exportViewModel.onGpxButtonClicked(context)


                        }
                    )

                    ItemExportFilesTypeScreen(
                        TextStyle(
                            Color.Red,
                            24.sp,
                            FontWeight.Bold
                        ),
                        exportCsvTitleRes, onClick = {

                            exportViewModel.onCsvButtonClicked(context)

                        }
                    )


                    ItemExportFilesTypeScreen(
                        TextStyle(
                            Color.Red,
                            24.sp,
                            FontWeight.Bold
                        ),
                        exportKmlTitleRes, onClick = {

                            exportViewModel.onKMLButtonClicked(context)

                        }
                    )


                }


            }

            is UiStatus.Failed -> {

            }

            is UiStatus.Loading -> {

                // While loading, a black full-screen box covers the scaffold; Failed and other
                // statuses leave it empty.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black),
                    contentAlignment = Alignment.Center
                ) {
                    PrepareExportFileMessage(prepareExportFileRes)
                }

            }

            else -> {

            }

        }


    }
}
