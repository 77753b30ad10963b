/*
 * Builds the app's single navigation graph. Every screen and dialog gets its view models from one
 * set resolved at the top, so state is shared across destinations: the trip, pause, HUD and delete
 * paths all use one trip view model. Each callback follows the same pattern. A user action calls
 * view model methods, then pops or navigates the shared NavHostController. To swap one destination
 * for another, a callback pops before it navigates. Typed routes that carry objects need custom
 * NavType maps to be serialized. The onboarding view model drives navigation from the location and
 * analytics consent destinations, and the paywall and restore dialogs report back to it.
 */
package com.mivinia.speedtracker.screens.navigation.app

import android.content.pm.ActivityInfo
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.toRoute
import com.mivinia.speedtracker.about.presentation.screen.AboutScreen
import com.mivinia.speedtracker.about.presentation.viewmodel.AboutViewModel
import com.mivinia.speedtracker.domain.infrastructure.PermissionProvider
import com.mivinia.speedtracker.generalsettings.presentation.Orientation
import com.mivinia.speedtracker.generalsettings.presentation.screen.GeneralSettingsScreenPortrait
import com.mivinia.speedtracker.generalsettings.presentation.viewmodel.GeneralSettingsViewModel
import com.mivinia.speedtracker.google_maps.presentation.viewmodel.MapViewModel
import com.mivinia.speedtracker.location.LocationDialog
import com.mivinia.speedtracker.privacy.screen.PrivacyScreen
import com.mivinia.speedtracker.pro_version.presentation.screen.FirstTripSaveFreeDialog
import com.mivinia.speedtracker.pro_version.presentation.screen.PayWallDialog
import com.mivinia.speedtracker.pro_version.presentation.screen.PurchaseRestoredDialog
import com.mivinia.speedtracker.pro_version.presentation.screen.PurchaseSuccessDialog
import com.mivinia.speedtracker.pro_version.presentation.screen.SecondTripSaveFreeDialog
import com.mivinia.speedtracker.pro_version.presentation.screen.SpeedTrackerProScreen
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.FirstTripSaveViewModel
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PurchaseFlow
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.SecondTripSaveFreeViewModel
import com.mivinia.speedtracker.screens.onboarding.AnalyticsConsentScreen
import com.mivinia.speedtracker.screens.onboarding.navigate
import com.mivinia.speedtracker.screens.onboarding.OnboardingViewModel
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.speedometer.hud_screen.HudScreen
import com.mivinia.speedtracker.speedometer.settings.presentation.SpeedometerSettingsScreen
import com.mivinia.speedtracker.speedometer.settings.presentation.SpeedometerSettingsViewModel
import com.mivinia.speedtracker.speedometer.speedometer_screen.viewmodel.SpeedometerViewModel
import com.mivinia.speedtracker.trip.TripDeleteDialog
import com.mivinia.speedtracker.trip.TripNotValidDataDialog
import com.mivinia.speedtracker.trip.TripSuccessfulSaveDialog
import com.mivinia.speedtracker.trip.pause.TripDataPauseScreen
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModelType
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoType
import com.mivinia.speedtracker.trip_log.presentation.screens.details.DetailsScreen
import com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.MapAndGraphScreen
import com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen.TripLogScreen
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.trip_log.screen.StatisticsScreen
import com.mivinia.speedtracker.utils.findActivity
import org.koin.compose.viewmodel.koinViewModel
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import kotlin.reflect.typeOf

/**
 * Root Compose Navigation graph of the app.
 *
 *  - Resolves the Koin ViewModels that are shared between the destinations.
 *  - Applies the orientation preference to the hosting activity while composed and restores
 *    the previous orientation on dispose.
 *  - Registers all [composable] / [dialog] destinations and wires their navigation callbacks.
 *  - In the location and analytics consent destinations the back stack is popped to the Trip
 *    screen once full-screen onboarding is done.
 */
@Composable
fun AppNavGraph(
    navController: NavHostController,
    permissionProvider: PermissionProvider
) {
    // ── ViewModels ──
    val mainViewModel = koinViewModel<MainViewModel>()
    // Each koinViewModel call here runs outside NavHost, so it uses the owner that is current at
    // this level, not a per-destination back stack entry. That is why one instance is shared by
    // every destination that receives it.
    val tripViewModel = koinViewModel<TripViewModel>()
    val mapViewModel = koinViewModel<MapViewModel>()
    val speedometerViewModel = koinViewModel<SpeedometerViewModel>()
    val speedometerSettingsViewModel = koinViewModel<SpeedometerSettingsViewModel>()
    val generalSettingsViewModel = koinViewModel<GeneralSettingsViewModel>()
    val tripLogViewModel = koinViewModel<TripLogViewModel>()
    val aboutViewModel = koinViewModel<AboutViewModel>()
    val firstTripSaveViewModel = koinViewModel<FirstTripSaveViewModel>()
    val secondTripSaveViewModel = koinViewModel<SecondTripSaveFreeViewModel>()
    val onboardingViewModel = koinViewModel<OnboardingViewModel>()
    // This is read during composition, so the orientation effect below can find the hosting
    // activity without calling composition locals inside the effect.
    val context = LocalContext.current

    // Keyed on Unit, so it runs once while AppNavGraph stays composed. A later change to the
    // orientation setting is not applied until this composable leaves and re-enters composition.
    DisposableEffect(Unit) {
        // If the context does not resolve to an activity, nothing is changed and disposal does
        // nothing.
        val activity = context.findActivity() ?: return@DisposableEffect onDispose { }
        // This is captured before the override so that onDispose can put back exactly what the
        // activity requested before.
        val previousOrientation = activity.requestedOrientation
        when (generalSettingsViewModel.getScreenOrientation()) {
            Orientation.ORIENTATION_PORTRAIT ->
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Orientation.ORIENTATION_LANDSCAPE ->
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            // AUTO maps to UNSPECIFIED, which lets the system choose the orientation instead of
            // locking it.
            Orientation.ORIENTATION_AUTO ->
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        // Disposal restores the saved value whichever of the three branches ran.
        onDispose {
            activity.requestedOrientation = previousOrientation
        }
    }

    // Trip is the root entry. Onboarding destinations pop back to it, so it must stay at the
    // bottom of the stack.
    NavHost(
        navController = navController,
        startDestination = Routes.Trip(),
    ) {

        // The trip destination is registered by an extension that takes most of the shared view
        // models, so its actions reach the same instances the other destinations use.
        tripScreen(
            navController = navController,
            tripViewModel = tripViewModel,
            mapViewModel = mapViewModel,
            speedometerViewModel = speedometerViewModel,
            speedometerSettingsViewModel = speedometerSettingsViewModel,
            generalSettingsViewModel = generalSettingsViewModel,
            mainViewModel = mainViewModel,
            onboardingViewModel = onboardingViewModel
        )

        // Cancel and dismiss only pop. Delete runs these steps in order: it sends the discard
        // event, deletes the trip, resets the trip name to an empty string, offers an ad for free
        // users, and only then closes the dialog.
        dialog<Routes.TripDelete> {
            TripDeleteDialog(
                onDismiss = {
                    navController.popBackStack()
                },
                onCancelClick = {
                    navController.popBackStack()
                },
                onDeleteClick = {
                    tripViewModel.sendDiscardRouteEvent()
                    tripViewModel.deleteTrip()
                    tripViewModel.changeTripName("")
                    mainViewModel.showInterstitialAdIfFree()
                    navController.popBackStack()
                }
            )
        }

        // The dialog receives the view model and the controller, so its buttons handle their own
        // navigation. Back press also dismisses it.
        dialog<Routes.TripNotValidData>(
            dialogProperties = DialogProperties(
                dismissOnBackPress = true
            )
        ) {
            TripNotValidDataDialog(
                tripViewModel,
                navController
            )
        }
        // This dialog gets only the controller, so it can only navigate and cannot touch trip
        // state.
        dialog<Routes.TripSuccessfullySaved> {
            TripSuccessfulSaveDialog(navController)
        }

        // ── Trip Log ──
        composable<Routes.TripLog> {
            // The trip log, details, statistics and map screens share one TripLogViewModel, so a
            // route cleared in one is cleared for the others.
            TripLogScreen(
                navController = navController,
                tripLogViewModel = tripLogViewModel,
                mainViewModel = mainViewModel
            )
        }

        // The route holds a TripViewStateDataModel, which navigation cannot serialize by itself,
        // so the typeMap supplies the custom NavType. Each slide takes 500 ms and uses a fixed
        // 1100 px offset, not the full width. Pushing slides this screen in from +1100 while the
        // previous screen leaves toward -1100. Popping mirrors both moves.
        composable<Routes.TripDataPause>(
            typeMap = mapOf(typeOf<TripViewStateDataModel>() to TripViewStateDataModelType()),
            enterTransition = { slideInHorizontally(tween(500)) { +1100 } },
            exitTransition = { slideOutHorizontally(tween(500)) { -1100 } },
            popEnterTransition = { slideInHorizontally(tween(500)) { -1100 } },
            popExitTransition = { slideOutHorizontally(tween(500)) { +1100 } }
        ) { navBackStackEntry ->
            val dataPause = navBackStackEntry.toRoute<Routes.TripDataPause>()
            // Both the trip data and the review flag come from the deserialized route, not from
            // the view model.
            TripDataPauseScreen(
                data = dataPause.tripData,
                navController = navController,
                tripViewModel = tripViewModel,
                mainViewModel = mainViewModel,
                requestReview = dataPause.requestReview
            )
        }

        // This uses the same custom NavType mechanism for RouteDataInfoUiModel, and the
        // map-and-graph route reuses it.
        composable<Routes.TripDetails>(
            typeMap = mapOf(typeOf<RouteDataInfoUiModel>() to RouteDataInfoType())
        ) {
            val data = it.toRoute<Routes.TripDetails>().routeDataInfo
            // This replaces the default back behaviour so the selected route is cleared as well.
            // The shared view model outlives this entry, so the clear has to be explicit. The pop
            // runs first and the clear runs second.
            BackHandler(enabled = true) {
                navController.popBackStack()
                tripLogViewModel.clearTripRoute()
            }
            DetailsScreen(
                navController,
                data,
                tripLogViewModel,
                mainViewModel,
                generalSettingsViewModel
            )
        }

        // ── Speedometer Settings ──
        composable<Routes.SpeedometerViewSettings> {
            SpeedometerSettingsScreen(
                navController = navController,
                generalSettingsViewModel = generalSettingsViewModel
            )
        }


        // Get-premium pops this screen before it pushes the paywall. As a result, closing the
        // paywall returns to whatever lay beneath the Pro screen, not to the Pro screen itself.
        composable<Routes.SpeedtrackerPro> {
            SpeedTrackerProScreen(
                onArrowBack = { navController.popBackStack() },
                onSpecialOfferClick = { navController.navigate(Routes.SpecialOffer) },
                onResubscribeOfferClick = { navController.navigate(Routes.ResubscribeOffer) },
                onGooglePlayClick = {
                    mainViewModel.openGooglePlay()
                },
                onGetPremiumClick = {
                    navController.popBackStack()
                    navController.navigate(Routes.PayWall(purchaseFlow = PurchaseFlow.SPEEDTRACKER_PRO))
                }
            )
        }

        // ── HUD ──
        composable<Routes.Hud> {
            // HUD reads the same TripViewModel as the trip screen, so it shows the trip that is
            // running now.
            HudScreen(
                navController = navController,
                tripViewModel = tripViewModel
            )
        }

        // ── General Settings ──
        composable<Routes.GeneralSettings> {
            // Settings changes go through the shared GeneralSettingsViewModel, but orientation is
            // applied only in the effect above.
            GeneralSettingsScreenPortrait(
                navController = navController,
                generalSettingsViewModel = generalSettingsViewModel
            )
        }

        // ── Statistics ──
        composable<Routes.Statistics> {
            // Statistics reads from the same TripLogViewModel as the trip log.
            StatisticsScreen(
                navController = navController,
                tripLogViewModel = tripLogViewModel,
                mainViewModel = mainViewModel
            )
        }

        composable<Routes.MapAndGraph>(
            typeMap = mapOf(typeOf<RouteDataInfoUiModel>() to RouteDataInfoType())
        ) {
            val data = it.toRoute<Routes.MapAndGraph>().routeDataInfo
            // This is remembered per entry and starts true. Both exit paths set it to false before
            // the pop, so the screen is told not to redraw while it leaves. The back handler pops
            // and then clears, while the close button clears and then pops.
            val isReadyState = remember { mutableStateOf(true) }
            BackHandler(enabled = true) {
                isReadyState.value = false
                navController.popBackStack()
                tripLogViewModel.clearTripRoute()
            }
            MapAndGraphScreen(
                tripLogViewModel = tripLogViewModel,
                data = data,
                onCloseClick = {
                    isReadyState.value = false
                    tripLogViewModel.clearTripRoute()
                    navController.popBackStack()
                },
                redrawAllowed = isReadyState.value
            )
        }

        // ── Paywall ──
        composable<Routes.PayWall> { navBackStackEntry ->
            val payWall = navBackStackEntry.toRoute<Routes.PayWall>()

            // includeOneTimePurchase is false only for the ONBOARDING flow. setPaywallShown runs on
            // every purchase attempt, even with a null product, but purchase is started only for a
            // non-null product. Each exit path reports onPaywallDone before popping.
            PayWallDialog(
                purchase = { product ->
                    generalSettingsViewModel.setPaywallShown()
                    if (product != null) mainViewModel.purchase(product)
                },
                mainViewModel = mainViewModel,
                onPurchaseObtained = {
                    onboardingViewModel.onPaywallDone()
                    navController.popBackStack()
                    navController.navigate(Routes.PurchaseSuccessDialog)
                },
                onRestoreObtained = {
                    onboardingViewModel.onPaywallDone()
                    navController.popBackStack()
                    navController.navigate(Routes.PurchaseRestoredDialog)
                },
                closeScreen = {
                    onboardingViewModel.onPaywallDone()
                    navController.popBackStack()
                    when (payWall.purchaseFlow) {
                        // These follow-up actions run only on a plain close, not after a purchase
                        // or restore. A close from CANT_SAVE_ALERT offers an ad. A close from
                        // ONBOARDING continues with the consent check. Every other flow does
                        // nothing more.
                        PurchaseFlow.CANT_SAVE_ALERT -> mainViewModel.showInterstitialAdIfFree()
                        PurchaseFlow.ONBOARDING -> mainViewModel.checkConsent()
                        else -> Unit
                    }
                },
                closeScreenAndShowRestored = {
                    onboardingViewModel.onPaywallDone()
                    navController.popBackStack()
                    navController.navigate(Routes.PurchaseRestoredDialog)
                },
                onBack = {},
                purchaseFlow = payWall.purchaseFlow,
                includeOneTimePurchase = payWall.purchaseFlow != PurchaseFlow.ONBOARDING
            )
        }

        // ── About ──
        composable<Routes.About> {
            // About gets its own view model and the controller, so its navigation stays inside
            // that screen.
            AboutScreen(
                navController = navController,
                aboutViewModel = aboutViewModel
            )
        }

        // ── Privacy ──
        composable<Routes.Privacy> {
            // The text click only forwards the consent action to MainViewModel. It does not
            // navigate.
            PrivacyScreen(
                onArrowBack = {
                    navController.popBackStack()
                },
                onTextClick = {
                    mainViewModel.onPrivacyScreenConsentClicked()
                }
            )
        }

        // ── First Trip Free Save ──
        dialog<Routes.FirstTripSaveFree> {
            // Remove-limit pushes the paywall without popping this dialog, so the dialog is still
            // on the stack when the paywall closes. The second-trip dialog pops first. OK only
            // offers an ad, and the dialog closes itself through the controller it receives.
            FirstTripSaveFreeDialog(
                removeLimitCallback = {
                    navController.navigate(Routes.PayWall(PurchaseFlow.SAVED_FREE_ALERT))
                },
                onOkClick = {
                    mainViewModel.showInterstitialAdIfFree()
                },
                navController = navController,
                firstTripSaveViewModel
            )
        }

        // ── Second Trip Save Free ──
        dialog<Routes.SecondTripSaveFree> {
            // Remove-limit replaces this dialog with a CANT_SAVE_ALERT paywall, and closing that
            // paywall shows the interstitial. Delete pops before it deletes. Unlike the delete
            // dialog, it sends no discard event and does not reset the trip name.
            SecondTripSaveFreeDialog(
                removeLimitCallback = {
                    navController.popBackStack()
                    navController.navigate(Routes.PayWall(PurchaseFlow.CANT_SAVE_ALERT))
                },
                onDismiss = {
                    navController.popBackStack()
                },
                onDelete = {
                    navController.popBackStack()
                    tripViewModel.deleteTrip()
                    mainViewModel.showInterstitialAdIfFree()
                },
                secondTripSaveFreeViewModel = secondTripSaveViewModel
            )
        }

        // ── Location permission dialog (onboarding step) ──
        composable<Routes.Location> {
            // Side effects are collected only while this destination is composed, so the
            // onboarding view model can move past this step only from here or from the analytics
            // consent destination.
            onboardingViewModel.collectSideEffect { sideEffect -> sideEffect.navigate(navController) }
            // Runs once each time the flag turns true. Popping to Trip with inclusive = false keeps
            // Trip and removes every entry above it, including this one.
            val isFullScreenOnboardingDone = onboardingViewModel.collectAsState().value.isFullScreenOnboardingDone
            LaunchedEffect(isFullScreenOnboardingDone) {
                if (isFullScreenOnboardingDone) navController.popBackStack<Routes.Trip>(false)
            }
            // The back click is a no-op, so the user can leave only through close or a permission
            // answer. Both of those call onLocationDone. A permission answer is first passed to
            // the permission provider.
            LocationDialog(
                onBackClick = {},
                onCloseClick = { onboardingViewModel.onLocationDone() },
                onPermissionAnswerReceived = { granted ->
                    permissionProvider.onLocationPermissionsCheck(granted)
                    onboardingViewModel.onLocationDone()
                }
            )
        }

        // ── Analytics consent screen (onboarding step) ──
        composable<Routes.AnalyticsConsent> {
            // This mirrors the location step: it handles the same side-effect collection and pops
            // back to Trip once the done flag turns true.
            onboardingViewModel.collectSideEffect { sideEffect -> sideEffect.navigate(navController) }
            val isFullScreenOnboardingDone = onboardingViewModel.collectAsState().value.isFullScreenOnboardingDone
            LaunchedEffect(isFullScreenOnboardingDone) {
                if (isFullScreenOnboardingDone) navController.popBackStack<Routes.Trip>(false)
            }
            // This may be null, which is why the onBack chain uses safe calls and then does
            // nothing.
            val activity = LocalActivity.current
            // Continue only records consent. Any navigation that follows comes from view model
            // side effects or the done flag above.
            AnalyticsConsentScreen(
                onContinue = {
                    onboardingViewModel.onAnalyticsConsentGranted()
                },
                onBack = {
                    // Finish only when the task could not be moved to the back
                    activity?.takeUnless { it.moveTaskToBack(false) }?.finish()
                }
            )
        }

        // These register the destinations that the Pro screen's special-offer and resubscribe
        // buttons navigate to.
        specialOffer(navController, mainViewModel)
        resubscribeOffer(navController, mainViewModel)

        // ── Purchase result dialogs ──
        dialog<Routes.PurchaseSuccessDialog> {
            // Both exits only pop. A successful purchase has already reported onPaywallDone in the
            // paywall callback.
            PurchaseSuccessDialog(
                onOkClick = { navController.popBackStack() },
                onDismiss = { navController.popBackStack() }
            )
        }
        dialog<Routes.PurchaseRestoredDialog> {
            // Each exit reports onPurchaseRestoredDone before popping, so the onboarding view
            // model learns that the restore dialog closed however it was dismissed.
            PurchaseRestoredDialog(
                onOkClick = {
                    onboardingViewModel.onPurchaseRestoredDone()
                    navController.popBackStack()
                },
                onDismiss = {
                    onboardingViewModel.onPurchaseRestoredDone()
                    navController.popBackStack()
                }
            )
        }
    }
}
