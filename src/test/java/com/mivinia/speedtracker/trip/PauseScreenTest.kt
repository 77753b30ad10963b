package com.mivinia.speedtracker.trip

import android.app.Application
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mivinia.speedtracker.data.dataStore.purchase.PurchaseStateDataStore
import com.mivinia.speedtracker.domain.repository.RouteDBRepository
import com.mivinia.speedtracker.domain.repository.TripCacheRepository
import com.mivinia.speedtracker.testing.inject
import com.mivinia.speedtracker.testing.stopApp
import com.mivinia.speedtracker.testing.waitUntil
import com.mivinia.speedtracker.trip.data_screen.TripDataScreen
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.trip_log.writeTrip
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The pause screen, reached from the Data tab's Pause button, with its dialogs. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class PauseScreenTest {
    @get:Rule
    val rule = createComposeRule(Dispatchers.Main)

    @After
    fun tearDown() = stopApp()

    private var second = 0
    private lateinit var trip: TripViewModel

    private fun show() {
        rule.setContent {
            LiveTripGraph { nav, tripViewModel, _ ->
                trip = tripViewModel
                TripDataScreen(navController = nav, tripViewModel = trip, isFullScreenChange = {}, isFullScreen = false)
            }
        }
    }

    /** Starts the trip (unless running), feeds [fixes] fixes and pauses; gives the trip's route id. */
    private fun drive(fixes: Int, start: Boolean = true): Long {
        if (start) rule.onNodeWithText("Start trip").performClick()
        rule.waitForText("00h 00m 01s")
        repeat(fixes) { second++; deliver(fix(second, second * 0.001, 10f)) }
        if (fixes > 1) rule.waitUntil(10_000) { rule.valueAfter("Travel time").let { it != null && it != "00h 00m 00s" } }
        rule.pause(trip)
        return runBlocking { inject<TripCacheRepository>().getIdLastActiveTrip()!! }
    }

    private fun name(id: Long) = runBlocking { inject<RouteDBRepository>().getRouteById(id)?.name }

    private fun tap(text: String) = (hasText(text) and hasAnyAncestor(isDialog())).let { button ->
        rule.waitUntil(10_000) { rule.onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(button).performClick()
    }

    @Test
    fun tooLittleDataGivesTheNotValidDialogWhoseContinueResumes() {
        startLiveTripApp()
        show()
        drive(1)
        rule.onNodeWithText("Save").performClick()
        tap("CONTINUE")
        rule.waitForText("Pause")
    }

    @Test
    fun aPaidUserCancelsTheDeleteDialogAndSaves() {
        startLiveTripApp()
        // Only this call of the test makes the user Pro.
        runBlocking { inject<PurchaseStateDataStore>().setAppPurchaseState(true) }
        show()
        drive(3)
        rule.onAllNodes(textlessButton)[2].performClick()
        tap("CANCEL")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Successfully saved trip")
    }

    @Test
    fun aFirstFreeSaveShowsTheFirstSaveDialog() {
        startLiveTripApp()
        show()
        drive(3)
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Remove limit")
    }

    @Test
    fun aSecondFreeSaveHitsTheLimitAndIsDeleted() {
        startLiveTripApp()
        writeTrip(1_700_000_000_000L, 3_000.0, 30.0, 0.0)
        show()
        val id = drive(3)
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Unable to save trip")
        tap("Delete")
        rule.waitForText("Start trip")
        waitUntil { name(id) == null }
    }

    @Test
    fun aPaidUserDeletesThroughTheDeleteDialog() {
        startLiveTripApp()
        runBlocking { inject<PurchaseStateDataStore>().setAppPurchaseState(true) }
        show()
        val id = drive(3)
        rule.onAllNodes(textlessButton)[2].performClick()
        tap("DELETE")
        rule.waitForText("Start trip")
        waitUntil { name(id) == null }
    }
}
