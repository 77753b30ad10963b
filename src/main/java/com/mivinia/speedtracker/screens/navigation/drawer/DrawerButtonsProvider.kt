/*
 * Defines fixed drawer entries in four lists, one per section: main, settings, pro and about. Each
 * entry pairs a Type with its title, icon and route, and the lists are built once when the object
 * initialises.
 */
package com.mivinia.speedtracker.screens.navigation.drawer

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.screens.navigation.app.Routes

object DrawerButtonsProvider {
  /**
   * Routes.Trip() builds a new instance, whereas every other route here is referenced without a
   * call.
   */
  val main = listOf(
    DrawerButton(
      type = Type.TRIP,
      title = R.string.drawer_trip_title,
      icon = R.drawable.ic_speedometer,
      route = Routes.Trip()
    ),
    DrawerButton(
      type = Type.TRIP_LOG,
      title = R.string.drawer_trip_log_title,
      icon = R.drawable.ic_trip_log,
      route = Routes.TripLog
    )
  )

  /**
   * Both settings entries share ic_tune, so only their titles and routes tell them apart.
   */
  val settings = listOf(
    DrawerButton(
      type = Type.GENERAL,
      title = R.string.title_general,
      icon = R.drawable.ic_tune,
      route = Routes.GeneralSettings
    ),
    DrawerButton(
      type = Type.SPEEDOMETER_APPEARANCE,
      title = R.string.title_appearance,
      icon = R.drawable.ic_tune,
      route = Routes.SpeedometerViewSettings
    )
  )

  val speedTrackerPro = listOf(
    DrawerButton(
      type = Type.SPEEDTRACKER_PRO,
      title = R.string.speedtracker_pro,
      icon = R.drawable.ic_stars,
      route = Routes.SpeedtrackerPro
    )
  )

  val about = listOf(
    DrawerButton(
      type = Type.ABOUT,
      title = R.string.settings_tab_title_about,
      icon = R.drawable.ic_dot,
      route = Routes.About
    ),
    DrawerButton(
      type = Type.PRIVACY,
      title = R.string.title_privacy,
      icon = R.drawable.ic_dot,
      route = Routes.Privacy
    )
  )
}
