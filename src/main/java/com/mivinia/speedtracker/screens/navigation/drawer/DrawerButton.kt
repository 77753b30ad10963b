/*
 * Describes one drawer entry: its Type, the resource ids of its title string and icon, and its
 * route.
 */
package com.mivinia.speedtracker.screens.navigation.drawer

import com.mivinia.speedtracker.screens.navigation.app.Routes

data class DrawerButton(
  val type: Type,
  val title: Int,
  val icon: Int,
  val route: Routes
)
