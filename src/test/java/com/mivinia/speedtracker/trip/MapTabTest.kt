/*
 * Plays a trip on the live map tab of TripScreen. Three fixes with rising speed are delivered, and
 * the test waits until ShadowCameraUpdateFactory has recorded the last fix as the camera target
 * and the trip polylines use more than one colour. Then it taps full screen and waits for the tab
 * row to disappear, taps the map type button, and pauses and resumes the trip. The maps package is
 * instrumented so the shadow can take effect.
 */
package com.mivinia.speedtracker.trip

import com.mivinia.speedtracker.trip_log.ShadowCameraUpdateFactory
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.android.gms.maps.model.LatLng
import com.mivinia.speedtracker.google_maps.presentation.viewmodel.MapViewModel
import com.mivinia.speedtracker.testing.waitUntil
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.annotation.Config

/** The live map tab of TripScreen. */
@OptIn(ExperimentalTestApi::class)
@Config(shadows = [ShadowCameraUpdateFactory::class], instrumentedPackages = ["com.google.android.gms.maps"])
class MapTabTest : LiveTripAppTest() {
    /**
     * Matches the clickable Data tab; once no node matches, the tab row is hidden.
     */
    private val tab = hasText("Data") and hasClickAction()

    @Test
    fun theMapFollowsTheTripColoursItBySpeedTogglesAndPauses() {
        rule.waitForText("Start trip")
        rule.onNode(hasText("Map") and hasClickAction()).performClick()
        rule.onNodeWithText("Start trip").performClick()
        rule.waitForText("00h 00m 01s")
        val last = fix(3, 0.002, 10f)
        listOf(fix(1, 0.0, 1f), fix(2, 0.001, 3f), last).forEach(::deliver)
        // The camera follows the fixes; the track is drawn in more than one colour.
        waitUntil { rule.mainClock.advanceTimeByFrame(); ShadowCameraUpdateFactory.targets.lastOrNull() == LatLng(last.latitude, last.longitude) }
        val map = rule.activity.getViewModel<MapViewModel>()
        waitUntil { map.container.stateFlow.value.tripPolylineList.flatten().map { it.color }.distinct().size > 1 }

        // Map type, full screen (TripScreen hides its tabs) and camera buttons.
        val (type, full) = rule.onAllNodes(textlessButton).run { get(0) to get(1) }
        // Takes the second textless button, in the order the comment above gives.
        full.performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(tab).fetchSemanticsNodes().isEmpty() }
        type.performClick()
        // pause holds the test clock until the view model reports PAUSED, then waits for Save.
        rule.pause(trip)
        rule.onNodeWithText("Resume").performClick()
        rule.waitForText("Pause")
    }
}
