/*
 * Exercises the purchase dialogs in Compose. The first test swaps the success dialog for the
 * restored one through a snapshot state flag. The second renders the save limit dialog with a view
 * model built from the Koin graph that startPaidKoin sets up. The third hosts the first-save
 * dialog as a navigation dialog over an empty Trip destination and checks where the back stack
 * ends. Callbacks write tags or counters that are asserted after the clicks.
 */
package com.mivinia.speedtracker.paid

import com.mivinia.speedtracker.testing.inject
import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.pro_version.presentation.screen.FirstTripSaveFreeDialog
import com.mivinia.speedtracker.pro_version.presentation.screen.PurchaseRestoredDialog
import com.mivinia.speedtracker.pro_version.presentation.screen.PurchaseSuccessDialog
import com.mivinia.speedtracker.pro_version.presentation.screen.SecondTripSaveFreeDialog
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.FirstTripSaveViewModel
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.SecondTripSaveFreeViewModel
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.ui.theme.MainTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseDialogsTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() = endApp()

    /** Job 2: the success dialog, then the restored one, each closed with OK. */
    @Test
    fun purchaseSuccessAndRestoredDialogsShowTheirTextsAndCloseWithOk() {
        // Snapshot state, so setting it from the OK callback recomposes and replaces the success
        // dialog with the restored one; a plain var would leave the success dialog on screen.
        var restored by mutableStateOf(false)
        // A plain counter is enough because it is read only after the clicks; exactly one OK tap
        // on the restored dialog must reach it.
        var closed = 0
        rule.setContent {
            MainTheme(darkTheme = true) {
                // onDismiss does nothing in both dialogs, so only OK can move the test forward.
                if (!restored) PurchaseSuccessDialog(onOkClick = { restored = true }, onDismiss = {})
                else PurchaseRestoredDialog(onOkClick = { closed++ }, onDismiss = {})
            }
        }

        rule.onNodeWithText(app.getString(R.string.success_purchase_title)).assertExists()
        // Both dialogs use the same OK text, and onNodeWithText fails when more than one node
        // matches, so this works only because a single dialog is composed at a time.
        rule.onNodeWithText(app.getString(R.string.ok_button_text)).performClick()
        rule.onNodeWithText(app.getString(R.string.purchase_restored_content)).assertExists()
        rule.onNodeWithText(app.getString(R.string.ok_button_text)).performClick()
        assertEquals(1, closed)
    }

    /** Job 3: the save limit dialog of the pause screen; each choice reaches its caller. */
    @Test
    fun saveLimitDialogOffersTheProVersionAndDeletesTheTrip() {
        // The save limit view model takes one dependency from inject(), so Koin must be started
        // before setContent.
        startPaidKoin()
        val calls = mutableListOf<String>()
        rule.setContent {
            MainTheme(darkTheme = true) {
                // The view model is constructed directly rather than through a ViewModelStore,
                // with its single dependency resolved from Koin.
                SecondTripSaveFreeDialog(
                    removeLimitCallback = { calls += "paywall" },
                    onDismiss = { calls += "dismiss" },
                    onDelete = { calls += "delete" },
                    secondTripSaveFreeViewModel = SecondTripSaveFreeViewModel(inject()),
                )
            }
        }

        rule.onNodeWithText(app.getString(R.string.unable_to_save_route)).assertExists()
        // These callbacks only record tags and the test composes the dialog unconditionally, so it
        // stays on screen and Delete can still be tapped afterwards.
        rule.onNodeWithText(app.getString(R.string.remove_limit)).performClick()
        rule.onNodeWithText(app.getString(R.string.delete_button_text)).performClick()
        // No dismiss tag is expected, so neither button may call onDismiss.
        assertEquals(listOf("paywall", "delete"), calls)
    }

    /** Job 3: the first trip saved free; OK and "remove limit" both go back to the trip. */
    @Test
    fun firstSaveDialogGoesBackToTheTripWithOkOrForTheProVersion() {
        startPaidKoin()
        val calls = mutableListOf<String>()
        // lateinit because the controller exists only once setContent has composed
        // rememberNavController.
        lateinit var navController: NavHostController
        rule.setContent {
            navController = rememberNavController()
            MainTheme(darkTheme = true) {
                // Trip is an empty destination, so the dialog destination is the only content the
                // text lookups can find.
                NavHost(navController, startDestination = Routes.Trip()) {
                    composable<Routes.Trip> {}
                    dialog<Routes.FirstTripSaveFree> {
                        // Positional arguments: the first lambda records paywall, the second
                        // records ok, then the controller the dialog uses to navigate, and a view
                        // model with one injected dependency.
                        FirstTripSaveFreeDialog({ calls += "paywall" }, { calls += "ok" }, navController, FirstTripSaveViewModel(inject()))
                    }
                }
            }
        }

        // NavController calls must run on the UI thread.
        rule.runOnUiThread { navController.navigate(Routes.FirstTripSaveFree) }
        rule.onNodeWithText(app.getString(R.string.route_saved_text)).assertExists()
        rule.onNodeWithText(app.getString(R.string.ok_button_text)).performClick()
        // The dialog is opened a second time to try its other button.
        rule.runOnUiThread { navController.navigate(Routes.FirstTripSaveFree) }
        rule.onNodeWithText(app.getString(R.string.remove_limit)).performClick()

        assertEquals(listOf("ok", "paywall"), calls)
        // runOnIdle lets the navigation from the last click settle, then hasRoute checks that the
        // current destination's route is the Trip class.
        rule.runOnIdle { assertTrue(navController.currentDestination!!.hasRoute(Routes.Trip::class)) }
    }
}
