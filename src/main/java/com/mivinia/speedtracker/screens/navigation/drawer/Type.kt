/*
 * Kinds of drawer entry; DrawerButtonsProvider gives each value to exactly one button.
 */
package com.mivinia.speedtracker.screens.navigation.drawer

enum class Type {
  TRIP,
  TRIP_LOG,
  GENERAL,
  SPEEDOMETER_APPEARANCE,
  SPEEDTRACKER_PRO,
  ABOUT,
  PRIVACY
}
