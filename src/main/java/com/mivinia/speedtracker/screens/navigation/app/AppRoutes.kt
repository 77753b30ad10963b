/*
 * Defines the navigation destinations as a closed set of singleton objects, each holding the route
 * string it passes to the base constructor. A nested sealed group adds a drawable id and a string
 * resource id to the three bottom bar destinations. The companion list fixes the order of those
 * three, so code reading the list gets them in that order.
 */
package com.mivinia.speedtracker.screens.navigation.app

import com.mivinia.speedtracker.R

@Deprecated("Replace with approach from [TripScreenNavigation] as it has better separation and encapsulation")
sealed class AppRoutes(val route: String) {

    /**
     * image is given R.drawable ids and title R.string ids by the three objects below; both are
     * plain Int resource ids, so the compiler cannot catch a swapped pair.
     */
    sealed class BottomAppRoutes(route: String,
                                 val image: Int,
                                 val title: Int
    ) : AppRoutes(route) {
        object Data : BottomAppRoutes("data", R.drawable.ic_data, R.string.bottom_bar_data_title)
        object Speedometer : BottomAppRoutes("speedometer", R.drawable.ic_speedometer, R.string.bottom_bar_speedometer_title)
        object Map : BottomAppRoutes("map", R.drawable.ic_map, R.string.bottom_bar_map_title)
    }

    companion object {
        /**
         * Order here is Data, Speedometer, Map; a new BottomAppRoutes object is not included
         * unless it is also added to this list.
         */
        val screensBottomNav = listOf(BottomAppRoutes.Data,
            BottomAppRoutes.Speedometer,
            BottomAppRoutes.Map
        )
    }

    /**
     * Every route string in this class is currently distinct, which keeps each destination key
     * unique; a new object needs a string not already used.
     */
    object TripDelete: AppRoutes("trip_delete")
    object TripNotValidData: AppRoutes("trip_not_valid_data")

    object TripSuccessfullySaved: AppRoutes("trip_successfully")

    object TripLog: AppRoutes("trip_log")
    object Settings: AppRoutes("settings_state")
    object SpeedometerViewSettings : AppRoutes("speedometer_view_settings")
    object SpeedtrackerPro : AppRoutes("speedtracker_pro")
    object GeneralSettings : AppRoutes("general_settings")

    object TripDataPause: AppRoutes("trip_pause")
    object MainAppRoutesInfo : AppRoutes("trip_info_state")
    object MainAppRoutesInfoDetails : AppRoutes("trip_info_details_state")
    object UndefinedRoute : AppRoutes("undefined")
    object Hud : AppRoutes("hud")
    object Statistics : AppRoutes("statistics")
    object MapAndGraph : AppRoutes("map_and_graph")
    object About: AppRoutes("about")
    object Privacy: AppRoutes("privacy")

    object PayWall: AppRoutes("pay_wall")
    object Location: AppRoutes("location")
    object FirstTripSaveFree: AppRoutes("first_trip_save_free")
    object SecondTripSaveFree: AppRoutes("second_trip_save_free")

    object PurchaseSuccessDialog: AppRoutes("purchase_success")
    object PurchaseRestoredDialog: AppRoutes("purchase_restored")
}
