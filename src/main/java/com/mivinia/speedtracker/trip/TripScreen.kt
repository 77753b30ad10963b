/*
 * Builds the main trip screen: a modal navigation drawer wrapping a Scaffold whose top bar, bottom
 * tab bar and tab content all read state held here. Trip state comes from the Orbit container of
 * TripViewModel, and its side effects drive app-level navigation to the paywall or a consent check
 * on MainViewModel. Two navigation controllers are in play: the passed-in app controller for
 * screens such as the paywall, and a locally remembered controller for the bottom tabs. A
 * full-screen flag owned here is toggled from inside BottomBarNavGraph and hides both bars when
 * set.
 */
package com.mivinia.speedtracker.trip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.generalsettings.presentation.viewmodel.GeneralSettingsViewModel
import com.mivinia.speedtracker.google_maps.presentation.viewmodel.MapViewModel
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PurchaseFlow
import com.mivinia.speedtracker.core.BackPressHandler
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.screens.navigation.bottombar.BottomBarNavGraph
import com.mivinia.speedtracker.screens.navigation.bottombar.BottomNavigationBar
import com.mivinia.speedtracker.screens.navigation.drawer.AppDrawer
import com.mivinia.speedtracker.screens.navigation.top_bar.AppTopBar
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.speedometer.settings.presentation.SpeedometerSettingsViewModel
import com.mivinia.speedtracker.speedometer.speedometer_screen.viewmodel.SpeedometerViewModel
import com.mivinia.speedtracker.trip.banner.AdaptiveViewWithSeparator
import com.mivinia.speedtracker.trip.viewmodel.TripSideEffects
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewState
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.orbitmvi.orbit.compose.collectAsState

/**
 * The view models are passed in rather than obtained here, so the drawer, top bar and tab graph
 * all share the same instances.
 */
@Composable
fun TripScreen(
    navController: NavController,
    tripViewModel: TripViewModel,
    mapViewModel: MapViewModel,
    speedometerViewModel: SpeedometerViewModel,
    speedometerSettingsViewModel: SpeedometerSettingsViewModel,
    generalSettingsViewModel: GeneralSettingsViewModel,
    mainViewModel: MainViewModel
) {
    // This controller only drives the bottom tabs, separate from navController, which handles
    // app-level screens.
    val navControllerBottomBar = rememberNavController()

    val drawerState: DrawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val scope: CoroutineScope = rememberCoroutineScope()
    // Recomposes whenever the Orbit container emits a new TripViewState, so isFree and
    // gpsSignalState below stay current.
    val tripViewState: TripViewState by tripViewModel.collectAsState()
    val context = LocalContext.current.applicationContext
    val isFreeVersion: Boolean = tripViewState.isFree
    // Plain remember, so a dismissed banner comes back after a configuration change, unlike
    // isFullScreen below.
    var isBannerHidden by remember { mutableStateOf(false) }
    // rememberSaveable keeps full-screen mode across configuration changes such as rotation.
    var isFullScreen by rememberSaveable { mutableStateOf(false) }

    // The handler is composed only while the drawer is open, so it leaves the composition once the
    // drawer closes; its callback closes the drawer on the shared scope.
    if (drawerState.isOpen) {
        BackPressHandler { scope.launch { drawerState.close() } }
    }

    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = currentBackStackEntry?.destination

    // Keyed on the container, so collection starts once and restarts only if a different container
    // instance appears; it is cancelled when TripScreen leaves composition.
    LaunchedEffect(tripViewModel.container) {
        tripViewModel.container.sideEffectFlow.collect { sideEffect ->
            when (sideEffect) {
                is TripSideEffects.NavigateToPayWallScreen -> {
                    // hierarchy covers the current destination and its parent graphs, not the
                    // whole back stack; for example, a second paywall event while PayWall is
                    // showing is ignored instead of stacking another copy.
                    val isPayWallScreenInStack: Boolean =
                        navController.currentDestination
                            ?.hierarchy
                            ?.any { it.hasRoute(Routes.PayWall::class) } == true

                    if (!isPayWallScreenInStack) {
                        navController.navigate(
                            route = Routes.PayWall(PurchaseFlow.ONBOARDING)
                        )
                    }
                }
                is TripSideEffects.NavigateToConsentScreen -> { mainViewModel.checkConsent() }
                else -> {}
            }
        }

    }

    // Swipe gestures are enabled only while the drawer is open, so swiping can close it but not
    // open it; drawerState and scope also go to AppTopBar and AppDrawer.
    ModalNavigationDrawer(
        drawerState = drawerState,
        gesturesEnabled = drawerState.isOpen,
        drawerContent = {
            ModalDrawerSheet(
                drawerState = drawerState,
                drawerContainerColor = SpeedTrackerTheme.colors.background
            ) {
                // AppDrawer receives the same drawerState and scope, so it can act on the same
                // drawer the back handler closes.
                AppDrawer(navController, drawerState, scope, tripViewModel, mainViewModel)
            }
        }

    ) {
        // The top bar background is transparent only when full screen and not free; a free user in
        // full screen still gets the theme background behind the banner.
        Scaffold(
            topBar = {
                val topBarBackground: Color =
                    if (isFullScreen && !isFreeVersion) Color.Transparent else SpeedTrackerTheme.colors.background

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(topBarBackground)
                        .windowInsetsPadding(
                            WindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)
                        )
                        .windowInsetsPadding(
                            WindowInsets.displayCutout.only(WindowInsetsSides.Top)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The banner is shown only for the free version; its hide callback sets
                    // isBannerHidden, which is passed back in on the next recomposition.
                    if (isFreeVersion) {
                        AdaptiveViewWithSeparator(
                            context,
                            navController,
                            mainViewModel,
                            isBannerHidden,
                            { isBannerHidden = true }
                        )
                    }
                    // Full-screen mode drops the title bar, but for free users the banner above it
                    // still stays.
                    if (!isFullScreen) {
                        AppTopBar(
                            drawerState,
                            scope,
                            stringResource(R.string.trip_screen_toolbar_title)
                        ) {
                            // Content slot of the top bar showing the GPS signal state from the
                            // trip view state.
                            SignalStatus(
                                tripViewState.gpsSignalState
                            )
                        }
                    }
                }
            },
            bottomBar = {
                if (!isFullScreen) BottomNavigationBar(navControllerBottomBar)
            },
            containerColor = SpeedTrackerTheme.colors.background,

            ) { paddingValues ->

            Box() {
                // Receives both controllers and a lambda that flips isFullScreen, so a tab can
                // toggle full screen and hide both bars owned by this Scaffold.
                BottomBarNavGraph(
                    paddingValues,
                    navControllerBottomBar,
                    navController,
                    tripViewModel,
                    { isFullScreen = !isFullScreen },
                    isFullScreen,
                    mapViewModel,
                    speedometerViewModel,
                    speedometerSettingsViewModel,
                    generalSettingsViewModel,
                    mainViewModel
                )
            }
        }
    }
}
