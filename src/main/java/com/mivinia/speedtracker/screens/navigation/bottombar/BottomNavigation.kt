/*
 * Describes each bottom-bar tab as a drawable icon, a string-resource title and the typed route
 * whose destination BottomBarNavGraph registers.
 */
package com.mivinia.speedtracker.screens.navigation.bottombar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.screens.navigation.app.Routes

/**
 * Declaration order fixes ordinal and entries order: DATA is 0, SPEEDOMETER is 1 and MAP is 2.
 */
enum class BottomNavigation(
    @DrawableRes val image: Int,
    @StringRes val title: Int,
    val route: Routes.BottomNavigation,
) {
    DATA(
        image = R.drawable.ic_data,
        title = R.string.bottom_bar_data_title,
        route = Routes.BottomNavigation.Data
    ),
    SPEEDOMETER(
        image = R.drawable.ic_speedometer,
        title = R.string.bottom_bar_speedometer_title,
        route = Routes.BottomNavigation.Speedometer
    ),
    MAP(
        image = R.drawable.ic_map,
        title = R.string.bottom_bar_map_title,
        route = Routes.BottomNavigation.Map
    ),
    ;
}
