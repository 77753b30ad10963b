/*
 * Builds the navigation drawer as one scrolling column: a brand header, a premium button for free
 * users, then labelled groups of destination buttons taken from DrawerButtonsProvider. Trip state
 * (isFree, showSpeedTrackerProItem) and the main view model's consent and special-offer flags
 * decide which rows appear. The current back stack entry decides which row is highlighted. Every
 * list row's click goes through onDrawerButtonClick, which navigates only away from the current
 * destination and then closes the drawer in the caller's scope; AddHeader and AddDrawerItemButton
 * give the sections and rows their shared styling.
 */
package com.mivinia.speedtracker.screens.navigation.drawer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.currentBackStackEntryAsState
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PurchaseFlow
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun AppDrawer(
    navController: NavController, 
    drawerState: DrawerState,
    scope: CoroutineScope,
    tripViewModel: TripViewModel,
    mainViewModel: MainViewModel,
) {
    // Reading tripState.value inside the list builder ties the visible sections to the trip state,
    // so the premium button and the pro section appear or vanish when it changes.
    val tripState = tripViewModel.collectAsState()
    // observeAsState yields null until the LiveData has a value, which is why the privacy check
    // below compares against true rather than reading a plain Boolean.
    val isConsentRequired = mainViewModel.isConsentRequired.observeAsState()
    // Collected as state so the highlight recomputes after every navigation, including back
    // presses that do not go through this drawer.
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    // Null while the back stack is empty; every isSelected below then falls back to false and no
    // row is highlighted.
    val currentDestination = currentBackStackEntry?.destination
    val hasSpecialOffer by mainViewModel.hasSpecialOffer.collectAsStateWithLifecycle()
    
    // safeDrawing insets keep the header and rows clear of the status bar, navigation bar and
    // display cutouts.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(SpeedTrackerTheme.colors.background)
            .windowInsetsPadding(WindowInsets.safeDrawing),
    ) {
        item {
            Image(
                painter = painterResource(R.drawable.ic_brand_small),
                contentDescription = stringResource(R.string.app_drawer_header_logo_content),
                colorFilter = ColorFilter.tint(SpeedTrackerTheme.colors.primary),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
            )
        }

        item {
            Image(
                painter = painterResource(R.drawable.ic_brand_text_medium),
                contentDescription = stringResource(R.string.app_drawer_header_logo_brand_content),
                colorFilter = ColorFilter.tint(SpeedTrackerTheme.colors.primary),
                modifier = Modifier.fillMaxWidth()
            )
        }

        item {
            Text(
                stringResource(R.string.app_drawer_header_brand_details),
                style = SpeedTrackerTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(all = 12.dp),
            )
        }

        // Only free users get the premium button; for other users this item is not emitted at all.
        if (tripState.value.isFree) {
            item {
                val mainButtonColor = SpeedTrackerTheme.colors.primaryContainer

                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(horizontal = 12.dp),
                    onClick = {
                        mainViewModel.sendGetPremiumButtonEvent()

                        scope.launch {
                            // close suspends until the closing animation ends, which is why it
                            // runs in the caller's coroutine scope rather than on the click path.
                            drawerState.close()
                        }

                        navController.navigate(Routes.PayWall(PurchaseFlow.DRAWER))
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = mainButtonColor),
                ) {
                    Row(
                        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                    ) {
                        // Tinted with the background colour so the icon and text stand out against
                        // the primaryContainer fill of the button.
                        Image(
                            painter = painterResource(id = R.drawable.ic_pro),
                            contentDescription = "premium",
                            colorFilter = ColorFilter.tint(SpeedTrackerTheme.colors.background)
                        )

                        Text(
                            stringResource(R.string.get_premium_button_text),
                            color = SpeedTrackerTheme.colors.background,
                            style = SpeedTrackerTheme.typography.bodyLarge,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(start = 4.dp),
                        )
                    }
                }
            }
        }

        item { AddHeader(stringResource(R.string.drawer_header_main_title)) }
        
        // hierarchy holds the current destination and every enclosing graph, so a button whose
        // route is a nested graph stays highlighted for any screen inside it. Only the route's
        // class is compared, so route objects with different property values still match.
        items(DrawerButtonsProvider.main) { button ->
            val isSelected = currentDestination?.hierarchy?.any {
                it.hasRoute(button.route::class)
            } ?: false

            AddDrawerItemButton(button, isSelected, onClick = {
                onDrawerButtonClick(isSelected, button, navController, drawerState, scope)
            })
        }
        
        item { AddHeader(stringResource(R.string.drawer_header_settings_title)) }
        
        items(DrawerButtonsProvider.settings) { button ->
            val isSelected = currentDestination?.hierarchy?.any {
                it.hasRoute(button.route::class)
            } ?: false

            AddDrawerItemButton(button, isSelected, onClick = {
                onDrawerButtonClick(isSelected, button, navController, drawerState, scope)
            })
        }
        
        // The pro group is emitted only when the trip state asks for it; its rows pass a trailing
        // slot that can show the special-offer badge.
        if (tripState.value.showSpeedTrackerProItem) {
            items(DrawerButtonsProvider.speedTrackerPro) { button ->
                val isSelected = currentDestination?.hierarchy?.any {
                    it.hasRoute(button.route::class)
                } ?: false

                AddDrawerItemButton(button, isSelected, onClick = {
                    onDrawerButtonClick(isSelected, button, navController, drawerState, scope)
                }) {
                    // hasSpecialOffer is collected with the lifecycle, so the badge stops updating
                    // while the screen is below STARTED and picks up the latest value when it
                    // returns.
                    if (hasSpecialOffer) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_settings_special_offer),
                            contentDescription = "",
                            modifier = Modifier.padding(horizontal = 24.dp)
                        )
                    }
                }
            }
        }
        
        item { AddHeader(stringResource(R.string.drawer_header_about_title)) }
        
        // Returning from the item lambda leaves that item empty. For example, with consent still
        // null or with a paid user, the privacy row draws nothing while the other about rows
        // render normally.
        items(DrawerButtonsProvider.about) { button ->
            // The privacy item is shown only when consent is required on the free version
            if (button.type == Type.PRIVACY && (isConsentRequired.value != true || !tripState.value.isFree)) return@items

            val isSelected = currentDestination?.hierarchy?.any {
                it.hasRoute(button.route::class)
            } ?: false

            AddDrawerItemButton(button, isSelected, onClick = {
                onDrawerButtonClick(isSelected, button, navController, drawerState, scope)
            })
        }
    }
}

/**
 * Section label for each button group; the 28.dp side padding lines its text up past the 12.dp
 * inset of the rows beneath it.
 */
@Composable
fun AddHeader(header: String) {
    Text(
        header,
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 28.dp, top = 14.dp, end = 28.dp, bottom = 14.dp),
        color = SpeedTrackerTheme.colors.outline,
        style = SpeedTrackerTheme.typography.labelMedium
    )
}

/**
 * Shared row used by every group. The optional content slot is placed after the title, and because
 * the title takes weight(1f) that slot is pushed to the row's right end.
 */
@Composable
fun AddDrawerItemButton(
    button: DrawerButton,
    isSelected: Boolean,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit = {  }
) {
    // Only the selected row gets a filled container; the others stay transparent so they blend
    // into the drawer background.
    val btnContainerColor = if (isSelected)
        SpeedTrackerTheme.colors.secondaryContainer
    else
        Color.Transparent

    Button(
        onClick = onClick,
        modifier = Modifier
            .padding(start = 12.dp, end = 12.dp)
            .height(48.dp)
            .fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(containerColor = btnContainerColor)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The selected row's icon switches from primary to tertiary, giving a second cue
            // besides the container fill.
            val iconColor = if (isSelected) SpeedTrackerTheme.colors.tertiary else SpeedTrackerTheme.colors.primary
            Icon(
                painter = painterResource(id = button.icon),
                contentDescription = "",
                tint = iconColor
            )
            // weight(1f) makes the title absorb all spare width, so long titles shrink before the
            // trailing content does.
            Text(
                stringResource(button.title),
                color = SpeedTrackerTheme.colors.onSurface,
                style = SpeedTrackerTheme.typography.titleLarge,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
                textAlign = TextAlign.Start
            )
            content()
        }
    }
}

/**
 * Common click path for list rows. The selection state is computed by the caller at composition
 * time and passed in, not re-read from the back stack here.
 */
private fun onDrawerButtonClick(
    isSelected: Boolean,
    button: DrawerButton,
    navController: NavController,
    drawerState: DrawerState,
    scope: CoroutineScope
) {
    // Skipping navigation for the current row avoids pushing a second copy of the same
    // destination; tapping it just closes the drawer.
    if (!isSelected) {
        navController.navigate(button.route)
    }
    // The drawer closes whether or not navigation happened, launched so the click handler returns
    // without waiting for the animation.
    scope.launch {
        drawerState.close()
    }
}
