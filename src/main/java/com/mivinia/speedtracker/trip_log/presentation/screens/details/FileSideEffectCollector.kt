/*
 * Maps each export side effect to a UI action: open the system save-file picker, navigate to the
 * paywall with the EXPORT purchase flow, or hide the bottom sheet. The picker's result is handled
 * by DetailsScreen's launcher callback, which passes the Uri on to the export view model.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.compose.material3.ExperimentalMaterial3Api
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material3.SheetState
import androidx.navigation.NavController
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PurchaseFlow
import com.mivinia.speedtracker.route_info_data_export.presentation.models.RouteExportFileSideEffect
import com.mivinia.speedtracker.screens.navigation.app.Routes
import kotlinx.coroutines.flow.FlowCollector

@OptIn(ExperimentalMaterial3Api::class)
internal class FileSideEffectCollector(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val navController: NavController,
    private val sheetState: SheetState
) : FlowCollector<RouteExportFileSideEffect> {

    /**
     * The flow calls emit once per effect, in order. A suspending branch such as hide therefore
     * delays handling of the next effect until it returns.
     */
    override suspend fun emit(value: RouteExportFileSideEffect) {
        when (value) {
            is RouteExportFileSideEffect.NavigateToFileSavePicker -> {
                val environmentIntent = openDocumentIntent(
                    fileName = value.fileName,
                    fileFormat = value.fileFormat
                )
                launcher.launch(environmentIntent)
            }

            RouteExportFileSideEffect.NavigateToPayWallScreen -> {
                navController.navigate(
                    route = Routes.PayWall(
                        purchaseFlow = PurchaseFlow.EXPORT
                    )
                )
            }

            RouteExportFileSideEffect.CloseBottomSheet -> {
                // hide suspends until the sheet's hide animation finishes.
                sheetState.hide()
            }
        }
    }
}
