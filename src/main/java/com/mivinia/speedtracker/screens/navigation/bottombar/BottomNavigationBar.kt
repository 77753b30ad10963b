/*
 * Draws the bottom navigation bar with one item for each BottomNavigation entry, using the entry's
 * icon and title resources. The current back stack entry is observed as state, so the bar redraws
 * after each navigation and works out again which item is highlighted. Clicking an item navigates
 * to its route and saves and restores the back stack of each tab.
 */
package com.mivinia.speedtracker.screens.navigation.bottombar

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun BottomNavigationBar(
    navController: NavHostController
) {
    NavigationBar(
        containerColor = SpeedTrackerTheme.colors.background
    ) {
        // Reading this delegated state subscribes the bar to back stack changes, so the selection
        // follows every navigation.
        val navBackStackEntry by navController.currentBackStackEntryAsState()
        val currentDestination = navBackStackEntry?.destination
        BottomNavigation.entries.forEach { navigation ->
            // Selected when any destination in the current hierarchy matches this item's route type
            val selected =
                currentDestination?.hierarchy?.any { it.hasRoute(navigation.route::class) } == true
            // With alwaysShowLabel set to false, the label appears only on the selected item.
            NavigationBarItem(
                selected = selected,
                onClick = {
                    navController.navigate(navigation.route) {
                        // Popping up to the start destination keeps switching between tabs from
                        // piling up entries, and saveState keeps the popped stack so it can be
                        // restored later.
                        popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }
                        // launchSingleTop prevents a duplicate when the route is already on top,
                        // and restoreState brings back this route's saved stack.
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = {
                    Icon(
                        painter = painterResource(navigation.image),
                        contentDescription = stringResource(navigation.title)
                    )
                },
                label = {
                    Text(
                        text = stringResource(navigation.title),
                        style = SpeedTrackerTheme.typography.labelSmall
                    )
                },
                alwaysShowLabel = false,
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = SpeedTrackerTheme.colors.onSecondaryContainer,
                    selectedTextColor = SpeedTrackerTheme.colors.onSecondaryContainer,
                    indicatorColor = SpeedTrackerTheme.colors.secondaryContainer,
                    unselectedIconColor = SpeedTrackerTheme.colors.onSurfaceVariant
                )
            )
        }
    }
}
