/*
 * Renders a centered top app bar with a single-line white title, a white menu button on the
 * leading side and the caller's actions slot on the trailing side, all on the theme's background
 * color. The menu button is the only built-in action, and it opens the drawer that the given
 * DrawerState controls.
 */
package com.mivinia.speedtracker.screens.navigation.top_bar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBar(
    drawerState: DrawerState,
    scope: CoroutineScope,
    title: String,
    actions: @Composable () -> Unit = {}
) {
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = title,
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = SpeedTrackerTheme.typography.labelLarge
            )
        },
        navigationIcon = {
            IconButton(onClick = {
                scope.launch {
                    // DrawerState.open suspends until the drawer animation ends, so it cannot run
                    // directly in the click callback; launching in the caller's scope ties it to
                    // that scope's lifetime.
                    drawerState.open()
                }
            }) {
                Icon(
                    imageVector = Icons.Default.Menu,
                    contentDescription = "Menu Icon",
                    tint = Color.White
                )
            }
        },
        actions = { actions() },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = SpeedTrackerTheme.colors.background)
    )
}
