/*
 * Shows the export screen for one route, backed by a view model that Koin builds with the route
 * id. The view model's state decides what is drawn. In the success state, two export options call
 * the view model. The view model can then set a flag that opens the system's create-document
 * picker, and the URI the user picks is handed back to it. The loading state shows a preparing or
 * saving message. A CloseBottomSheet side effect ends the flow through the completion callback.
 */
package com.mivinia.speedtracker.route_info_data_export.presentation.screens

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
fun SaveOrShareScreen(modifier: Modifier, routeId: Long, onCompletedExportFile: () -> Unit) {
    // The route id is passed as a Koin parameter, so this view model instance works on this route
    // only.
    val routeInfoExportViewModel: RouteInfoExportViewModel by viewModel { parametersOf(routeId) }

    // Until the state flow emits, the screen renders from RouteExportFileViewState.initial().
    val viewState by routeInfoExportViewModel.container.stateFlow.collectAsState(initial = RouteExportFileViewState.initial())

    // String resources are resolved here because stringResource is composable and cannot be called
    // inside the click lambdas further down.
    val docExportType = stringResource(R.string.export_string_doc)
    val moreExportType = stringResource(R.string.export_string_more)

    val savingExportFile = stringResource(R.string.export_saving_file_message)
    val prepareExportFile = stringResource(R.string.export_prepare_file_message)

    val context = LocalContext.current
    val contentResolver = context.contentResolver

    // A cancelled picker, or a result with no URI, is ignored. Only a RESULT_OK result that
    // carries a URI reaches successSavedFile.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val fileUri = it.data?.data
                if (fileUri != null) {
                    routeInfoExportViewModel.successSavedFile(contentResolver, fileUri, context)
                }
            }
        }

    // The effect is keyed on the view model, so one collector runs for as long as this composition
    // holds that instance. Only CloseBottomSheet is acted on; any other side effect is dropped
    // here.
    LaunchedEffect(routeInfoExportViewModel) {
        routeInfoExportViewModel.container.sideEffectFlow.collect {
            if (it is RouteExportFileSideEffect.CloseBottomSheet) {
                onCompletedExportFile()
            }
        }
    }

    Scaffold { paddingValues ->
        when (viewState.status) {
            is UiStatus.Success -> {
                if (viewState.openSaveFileChooser) {
                    // The picker intent takes its MIME type and suggested file name from the
                    // current state, so the view model must set both before raising
                    // openSaveFileChooser.
                    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = viewState.mimeType
                        putExtra(Intent.EXTRA_TITLE, viewState.fileName)
                    }
                    launcher.launch(intent)
                }


                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val textStyle = TextStyle(
                        color = Color.Red, fontSize = 24.sp, fontWeight = FontWeight.Bold
                    )

                    ItemExportFilesTypeScreen(
                        textStyle = textStyle,
                        textFileFormatTypes = docExportType
                    ) {
                        routeInfoExportViewModel.actionDoc()
                    }

                    ItemExportFilesTypeScreen(
                        textStyle = textStyle,
                        textFileFormatTypes = moreExportType
                    ) {
                        // context.getString is used because this lambda runs on click, outside
                        // composition.
                        val shareData = context.getString(R.string.export_string_more)
                        val providerAuthorities =
                            context.getString(R.string.provider_authorities)
                        routeInfoExportViewModel.actionMore(
                            context, shareData, providerAuthorities
                        )
                    }
                }
            }

            is UiStatus.Failed -> {}
            is UiStatus.Loading -> {
                // The explicit cast is needed because status is read from a delegated state
                // property, which Kotlin cannot smart-cast.
                val status = viewState.status as UiStatus.Loading
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = Color.Black), contentAlignment = Alignment.Center
                ) {
                    // The two checks are independent. If both are true, both messages are drawn
                    // stacked in the same centered Box.
                    if (status.isPrepareFile()) {
                        PrepareExportFileMessage(prepareExportFile)
                    }
                    if (status.isSaved()) {
                        PrepareExportFileMessage(savingExportFile)
                    }
                }
            }

            else -> {}
        }
    }
}
