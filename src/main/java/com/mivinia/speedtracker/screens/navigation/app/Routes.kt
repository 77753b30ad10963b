/*
 * Declares the app's navigation destinations as a sealed hierarchy of serializable routes. Screens
 * without input are data objects, and screens that need input carry it as constructor properties
 * serialized with the route. A nested sealed interface groups the bottom-bar tabs, which still
 * count as Routes.
 */
package com.mivinia.speedtracker.screens.navigation.app

import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PurchaseFlow
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel
import kotlinx.serialization.Serializable

sealed interface Routes {
    @Serializable
    data object Hud : Routes

    @Serializable
    data object Location : Routes


    @Serializable
    data object SpeedometerViewSettings : Routes

    @Serializable
    data object GeneralSettings : Routes

    @Serializable
    data object Statistics : Routes

    @Serializable
    data object Privacy : Routes

    @Serializable
    data object About : Routes

    /**
     * The whole RouteDataInfoUiModel is part of the route, so that type also needs a serializer,
     * or this class fails to compile.
     */
    @Serializable
    data class MapAndGraph(val routeDataInfo: RouteDataInfoUiModel) : Routes

    @Serializable
    data class TripDetails(val routeDataInfo: RouteDataInfoUiModel) : Routes

    /**
     * needCheckIsPro defaults to false, so Trip() can be created without arguments.
     */
    @Serializable
    data class Trip(val needCheckIsPro: Boolean = false) : Routes

    @Serializable
    data object TripSuccessfullySaved : Routes

    @Serializable
    data object TripDelete : Routes

    @Serializable
    data object TripLog : Routes

    @Serializable
    data object TripNotValidData : Routes

    /**
     * TripViewStateDataModel must be serializable too, and requestReview defaults to false when it
     * is left out.
     */
    @Serializable
    data class TripDataPause(
        val tripData: TripViewStateDataModel,
        val requestReview: Boolean = false
        ) : Routes

    @Serializable
    data object FirstTripSaveFree : Routes

    @Serializable
    data object SecondTripSaveFree : Routes

    @Serializable
    data object SpeedtrackerPro : Routes

    /**
     * PurchaseFlow needs a serializer so this route can be encoded.
     */
    @Serializable
    data class PayWall(val purchaseFlow: PurchaseFlow) : Routes

    @Serializable
    data object SpecialOffer : Routes

    @Serializable
    data object ResubscribeOffer : Routes

    @Serializable
    data object PurchaseRestoredDialog : Routes

    @Serializable
    data object PurchaseSuccessDialog : Routes

    @Serializable
    data object AnalyticsConsent : Routes

    /**
     * Bottom navigation graph
     */
    sealed interface BottomNavigation : Routes {
        /**
         * Because the interface is sealed, a when over BottomNavigation is exhaustive with just
         * these three tabs.
         */
        @Serializable
        data object Speedometer : BottomNavigation

        @Serializable
        data object Map : BottomNavigation

        @Serializable
        data object Data : BottomNavigation
    }
}
