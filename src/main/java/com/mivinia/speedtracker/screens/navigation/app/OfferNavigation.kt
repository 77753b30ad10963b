/*
 * Registers two navigation destinations, a resubscribe offer and a special offer, and connects
 * each one's view model state to its screen. Each destination watches a navigation value in state.
 * It acknowledges that value to the view model, then either pops the back stack or starts a
 * purchase through the shared MainViewModel. The purchase result comes back through
 * MainViewModel's purchaseObtained LiveData, which is reset before the offer model is told.
 */
package com.mivinia.speedtracker.screens.navigation.app

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.mivinia.speedtracker.offer.ResubscribeOfferScreen
import com.mivinia.speedtracker.offer.ResubscribeOfferScreenUiState
import com.mivinia.speedtracker.offer.ResubscribeOfferViewModel
import com.mivinia.speedtracker.offer.SpecialOfferScreen
import com.mivinia.speedtracker.offer.SpecialOfferScreenUiState
import com.mivinia.speedtracker.offer.SpecialOfferViewModel
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.SubscriptionOptionInfo
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import org.koin.compose.viewmodel.koinViewModel
import org.orbitmvi.orbit.compose.collectAsState

fun NavGraphBuilder.resubscribeOffer(
    navController: NavHostController,
    mainViewModel: MainViewModel,
) {
    composable<Routes.ResubscribeOffer> {
        val model = koinViewModel<ResubscribeOfferViewModel>()
        val state by model.collectAsState()

        val navigation = state.navigation

        // Keyed on navigation, so this runs again for each new value and on each return to
        // STARTED; a value set while the screen is stopped is handled only once it starts again.
        LifecycleStartEffect(navigation) {
            model.onNavigationHandled()

            when (navigation) {
                is ResubscribeOfferScreenUiState.Navigation.Close -> {
                    navController.popBackStack()
                }

                is ResubscribeOfferScreenUiState.Navigation.OpenPurchase -> {
                    // Only the purchase starts here; its success is picked up by the
                    // purchaseObtained effect below.
                    mainViewModel.purchase(SubscriptionOptionInfo(navigation.subscriptionOption))
                }

                null -> Unit
            }

            // Nothing needs undoing on stop, but the effect block must end with onStopOrDispose.
            onStopOrDispose { }
        }

        LaunchedEffect(Unit) {
            model.onLaunched()
        }

        val purchaseObtained by mainViewModel.purchaseObtained.observeAsState()
        LaunchedEffect(purchaseObtained) {
            // observeAsState yields null until the LiveData emits, so only an explicit true
            // triggers; resetting first changes the key, letting a later true fire again.
            if (purchaseObtained == true) {
                mainViewModel.resetPurchaseObtained()
                model.purchaseObtained()
            }
        }

        ResubscribeOfferScreen(
            uiState = state,
            onDismiss = {
                navController.popBackStack()
            },
            onSubscribeClick = {
                model.onSubscribeClick()
            }
        )
    }
}

fun NavGraphBuilder.specialOffer(
    navController: NavHostController,
    mainViewModel: MainViewModel,
) {
    composable<Routes.SpecialOffer> {
        val model = koinViewModel<SpecialOfferViewModel>()
        val state by model.collectAsState()

        val navigation = state.navigation

        // Same acknowledge-then-act handling as the resubscribe destination.
        LifecycleStartEffect(navigation) {
            model.onNavigationHandled()

            when (navigation) {
                is SpecialOfferScreenUiState.Navigation.Close -> {
                    navController.popBackStack()
                }

                is SpecialOfferScreenUiState.Navigation.OpenPurchase -> {
                    mainViewModel.purchase(SubscriptionOptionInfo(navigation.subscriptionOption))
                }

                null -> Unit
            }

            onStopOrDispose { }
        }

        LaunchedEffect(Unit) {
            model.onLaunched()
        }

        val purchaseObtained by mainViewModel.purchaseObtained.observeAsState()
        LaunchedEffect(purchaseObtained) {
            if (purchaseObtained == true) {
                mainViewModel.resetPurchaseObtained()
                model.purchaseObtained()
            }
        }

        // Unlike the resubscribe screen, dismissing here also calls the view model's onDismiss
        // after popping.
        SpecialOfferScreen(
            uiState = state,
            onDismiss = {
                navController.popBackStack()
                model.onDismiss()
            },
            onSubscribeClick = {
                model.onSubscribeClick()
            }
        )
    }
}
