/*
 * Exports one stored route as a GPX, KML or CSV file through an Orbit container of view state and
 * side effects. exportTrip first checks the purchase flag: unpaid users get a paywall side effect,
 * while paid users have the chosen format written to state and receive a side effect that opens
 * the file-save picker with a suggested name. Once the picker returns a Uri, successSavedFile
 * reads the format back from state, hands the route data to the matching save service and then
 * asks the UI to close the bottom sheet. exportTrip must therefore run before successSavedFile, or
 * the format left in the initial state is used.
 */
package com.mivinia.speedtracker.route_info_data_export.presentation.viewmodel

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.core.model.successOrThrow
import com.mivinia.speedtracker.core.viewmodel.BaseViewModel
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.IsAppPurchasedUseCase
import com.mivinia.speedtracker.route_info_data_export.domain.model.RouteInfoExportTupleDomainModel
import com.mivinia.speedtracker.route_info_data_export.domain.model.SaveCSVFileInputParameterModel
import com.mivinia.speedtracker.route_info_data_export.domain.model.SaveGPXFileInputParameterModel
import com.mivinia.speedtracker.route_info_data_export.domain.model.SaveKMLFileInputParameterModel
import com.mivinia.speedtracker.route_info_data_export.domain.model.enums.FileFormat
import com.mivinia.speedtracker.route_info_data_export.domain.service.CreateAndSaveCSVFileService
import com.mivinia.speedtracker.route_info_data_export.domain.service.CreateAndSaveGPXFileService
import com.mivinia.speedtracker.route_info_data_export.domain.service.CreateAndSaveKMLFileService
import com.mivinia.speedtracker.route_info_data_export.domain.usecase.GetRouteInfoDataUseCase
import com.mivinia.speedtracker.route_info_data_export.presentation.models.RouteExportFileSideEffect
import com.mivinia.speedtracker.route_info_data_export.presentation.models.RouteExportFileViewState
import com.mivinia.speedtracker.utils.getTypeExt

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

class RouteInfoExportViewModel(
    generalSettingsUseCase: GeneralSettingsUseCase,
    private val routeId: Long,
    private val getRouteInfoDataUseCase: GetRouteInfoDataUseCase,
    private val createAndSaveCSVFileService: CreateAndSaveCSVFileService,
    private val createAndSaveGPXFileService: CreateAndSaveGPXFileService,
    private val createAndSaveKMLFileService: CreateAndSaveKMLFileService,
    private val isAppPurchasedUseCase: IsAppPurchasedUseCase,
    private val trackingHelper: TrackingHelper
) : BaseViewModel(),
    ContainerHost<RouteExportFileViewState, RouteExportFileSideEffect> {

    /**
     * exportFormatFlow keeps the value from RouteExportFileViewState.initial() until exportFormat
     * reduces it, and successSavedFile depends on that stored value.
     */
    override val container =
        container<RouteExportFileViewState, RouteExportFileSideEffect>(
            initialState = RouteExportFileViewState.initial()
        )

    // The unit of measure from the general settings, as the trip log shows it
    private val sm = generalSettingsUseCase.getUnitOfMeasure()

    /**
     * first() reads the current purchase flag once, so a purchase made afterwards only counts on
     * the next call.
     */
    fun exportTrip(format: FileFormat) = intent {
        val isPurchasedApp = isAppPurchasedUseCase.isAppPurchased().first()

        // Paid and free paths log different tracking events, and only the paid path changes state.
        if (isPurchasedApp) {
            trackingHelper.exportTripEvent(format)

            exportFormat(format)
        } else {
            trackingHelper.exportFreeActionEvent()

            postSideEffect(RouteExportFileSideEffect.NavigateToPayWallScreen)
        }
    }

    /**
     * The format comes from state, not from a parameter, so it has to match the format the picker
     * was opened for. If saveDataToFile throws, CloseBottomSheet is never posted.
     */
    fun successSavedFile(contentResolver: ContentResolver, uri: Uri, context: Context) = intent {
        val format = state.exportFormatFlow

        saveDataToFile(
            fileFormat = format,
            contentResolver = contentResolver,
            uri = uri,
            context = context,
        )

        postSideEffect(RouteExportFileSideEffect.CloseBottomSheet)
    }

    private suspend fun saveDataToFile(
        fileFormat: FileFormat,
        contentResolver: ContentResolver,
        uri: Uri,
        context: Context
    ) {
        // Route data is fetched again by routeId here instead of being kept from exportFormat, so
        // the file reflects whatever is stored when it is written.
        val routeInfo = getRouteInfoDataUseCase.invoke(routeId).successOrThrow()

        // KML and CSV also take the Context, KML to read the app name string and CSV to pass it on
        // to its service.
        when (fileFormat) {
            FileFormat.GPX -> saveGpx(contentResolver, uri, routeInfo)
            FileFormat.KML -> saveKml(context, contentResolver, uri, routeInfo)
            FileFormat.CSV -> saveCsv(contentResolver, uri, routeInfo, context)
        }
    }

    private suspend fun saveCsv(
        contentResolver: ContentResolver,
        uri: Uri,
        routeInfo: RouteInfoExportTupleDomainModel,
        context: Context,
    ) {
        // Only CSV receives sm. It was fixed when the view model was created, so a unit change
        // made later is not reflected here.
        createAndSaveCSVFileService.saveCsvFile(
            SaveCSVFileInputParameterModel(
                contentResolver,
                uri,
                routeInfo,
                context,
                sm
            )
        )
    }

    private suspend fun saveKml(
        context: Context,
        contentResolver: ContentResolver,
        uri: Uri,
        routeInfo: RouteInfoExportTupleDomainModel,
    ) {

        // The KML model gets the format and the app name resolved from resources, besides the
        // resolver, Uri and route data.
        createAndSaveKMLFileService.saveKMLFile(
            SaveKMLFileInputParameterModel(
                cr = contentResolver,
                format = FileFormat.KML,
                appName = context.getString(R.string.app_name),
                uri = uri,
                rd = routeInfo
            )
        )
    }

    private suspend fun saveGpx(
        contentResolver: ContentResolver,
        uri: Uri,
        routeInfo: RouteInfoExportTupleDomainModel
    ) {
        // GPX needs only the resolver, the target Uri and the route data.
        createAndSaveGPXFileService.saveGPXFile(
            SaveGPXFileInputParameterModel(
                contentResolver,
                uri,
                routeInfo
            )
        )
    }

    /**
     * Runs as its own intent, launched from inside exportTrip's intent. The reduce comes before
     * the picker side effect, so state already holds the format when the picker result reaches
     * successSavedFile.
     */
    private fun exportFormat(exportFormat: FileFormat) = intent {
        reduce {
            state.copy(
                exportFormatFlow = exportFormat
            )
        }

        val routeInfo =
            getRouteInfoDataUseCase.invoke(routeId).successOrThrow()

        // The extension is appended directly to the trip name, so a trip named "Ride" becomes
        // "Ride" followed by whatever getTypeExt returns for the format. No separator or
        // sanitising is added here.
        val fileName = routeInfo.tripName + getTypeExt(exportFormat)

        postSideEffect(
            RouteExportFileSideEffect.NavigateToFileSavePicker(
                fileName = fileName,
                exportFormat
            )
        )
    }
}
