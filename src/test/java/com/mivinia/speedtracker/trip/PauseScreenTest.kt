/*
 * Drives the pause screen through the whole app. Each test starts a trip from the Data tab,
 * delivers location fixes, waits until the route repository holds them and pauses. It then answers
 * the save or delete dialog and checks which screen the app lands on and whether the route still
 * has a stored name. Free and paid users differ only by the purchase state written before driving,
 * and a free user's save limit is reached by writing one trip first. Dialog buttons are matched
 * only inside a dialog, so only the dialog's own button is clicked.
 */
package com.mivinia.speedtracker.trip

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mivinia.speedtracker.data.dataStore.purchase.PurchaseStateDataStore
import com.mivinia.speedtracker.domain.repository.RouteDBRepository
import com.mivinia.speedtracker.domain.repository.TripCacheRepository
import com.mivinia.speedtracker.testing.inject
import com.mivinia.speedtracker.testing.waitUntil
import com.mivinia.speedtracker.trip_log.writeTrip
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Test

/** The pause screen, reached from the Data tab's Pause button, with its dialogs as AppNavGraph registers them. */
@OptIn(ExperimentalTestApi::class)
class PauseScreenTest : LiveTripAppTest() {
    /**
     * Counts the seconds already used by fixes. JUnit makes a new instance for each test, so it
     * starts at 0 in every test and only rises within one.
     */
    private var second = 0

    /** Starts the trip, feeds [fixes] fixes and pauses; gives the trip's route id. */
    private fun drive(fixes: Int): Long {
        rule.waitForText("Start trip")
        rule.onNode(hasText("Data") and hasClickAction()).performClick()
        rule.onNodeWithText("Start trip").performClick()
        rule.waitForText("00h 00m 01s")
        repeat(fixes) { second++; deliver(fix(second, second * 0.001, 10f)) }
        // Throws if Start trip has not created an active trip. The id is needed to watch the
        // trip's points here and its name later.
        val id = runBlocking { inject<TripCacheRepository>().getIdLastActiveTrip()!! }
        // The trip is recorded before it is paused
        waitUntil { runBlocking { inject<RouteDBRepository>().fetchPointsCount(id) } >= fixes }
        rule.pause(trip)
        return id
    }

    /**
     * Null once the route is gone, which the delete tests poll for.
     */
    private fun name(id: Long) = runBlocking { inject<RouteDBRepository>().getRouteById(id)?.name }

    /**
     * Waits up to 10 s because the dialog appears only after the save or delete has been handled.
     * onNode then fails if more than one dialog node carries the text.
     */
    private fun tap(text: String) = (hasText(text) and hasAnyAncestor(isDialog())).let { button ->
        rule.waitUntil(10_000) { rule.onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(button).performClick()
    }

    /** Only the test's own call makes the user Pro. */
    private fun paid() = runBlocking { inject<PurchaseStateDataStore>().setAppPurchaseState(true) }

    @Test
    fun tooLittleDataGivesTheNotValidDialogWhoseContinueResumes() {
        drive(1)
        rule.onNodeWithText("Save").performClick()
        tap("CONTINUE")
        rule.waitForText("Pause")
    }

    @Test
    fun aPaidUserCancelsTheDeleteDialogAndSaves() {
        paid()
        drive(3)
        // The third node matching textlessButton is the one that opens the delete dialog with its
        // CANCEL and DELETE buttons.
        rule.onAllNodes(textlessButton)[2].performClick()
        tap("CANCEL")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Successfully saved trip")
    }

    @Test
    fun aFirstFreeSaveKeepsTheTripAndShowsTheFirstSaveDialog() {
        val id = drive(3)
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Trip saved")
        tap("OK")
        rule.waitForText("Start trip")
        assertNotNull(name(id))
    }

    @Test
    fun aSecondFreeSaveHitsTheLimitAndIsDeleted() {
        // A trip already saved makes this the second trip for a free user.
        writeTrip(1_700_000_000_000L, 3_000.0, 30.0, 0.0)
        val id = drive(3)
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Unable to save trip")
        tap("Delete")
        rule.waitForText("Start trip")
        waitUntil { name(id) == null }
    }

    @Test
    fun aPaidUserDeletesThroughTheDeleteDialog() {
        paid()
        val id = drive(3)
        rule.onAllNodes(textlessButton)[2].performClick()
        tap("DELETE")
        rule.waitForText("Start trip")
        waitUntil { name(id) == null }
    }
}
