package com.mivinia.speedtracker.trip_log

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import com.mivinia.speedtracker.R
import androidx.compose.ui.test.performSemanticsAction
import com.mivinia.speedtracker.testing.inject
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel
import com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.MapAndGraphScreen
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import org.junit.After
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.mivinia.speedtracker.testing.stopApp
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Google Play services (which initialises the Maps SDK) is absent under Robolectric, so its camera update
 * factory is stood in for: the updates it makes wrap their arguments and go nowhere, as with no map.
 */
@Implements(CameraUpdateFactory::class)
class ShadowCameraUpdateFactory {
    companion object {
        private fun update(arguments: Any): CameraUpdate = CameraUpdate::class.java
            .getDeclaredConstructor(IObjectWrapper::class.java).apply { isAccessible = true }.newInstance(ObjectWrapper.wrap(arguments))

        @JvmStatic
        @Implementation
        fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate = update(bounds to padding)

        /** Where newLatLngZoom sent the camera (the live map tab follows the location with it). */
        val targets = mutableListOf<LatLng>()

        @JvmStatic
        @Implementation
        fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = update(latLng to zoom).also { targets += latLng }

        @JvmStatic
        @Implementation
        fun newCameraPosition(position: CameraPosition): CameraUpdate = update(position)
    }
}

/** The map & graph screen as the navigation graph calls it, on a trip written through the app's data layer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowCameraUpdateFactory::class],
    instrumentedPackages = ["com.google.android.gms.maps"])
class MapAndGraphTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() = stopApp()

    @Test
    fun mapAndGraphShowsTheColouredTrackMarkersChartAndMovesTheCurrentPoint() {
        startTripLog()
        val id = writeTrip(1_700_000_000_000L, 3_000.0, 30.0, 0.0, "Ride")
        val vm = inject<TripLogViewModel>()
        rule.setContent { MapAndGraphScreen(vm, RouteDataInfoUiModel(identifier = id), onCloseClick = {}, redrawAllowed = true) }
        val state = { vm.container.stateFlow.value.mapGraphUiState }
        // The screen reports the map's zoom (0 at first, the whole track in one segment); zooming in
        // keeps every point, each segment coloured by its speed.
        rule.waitUntil(5_000) { state().chartDataList.isNotEmpty() && state().trackPolylineList.isNotEmpty() }
        vm.onZoomChanged(15f)
        rule.waitUntil(5_000) { state().trackPolylineList.flatten().map { it.color }.distinct().size == 3 }
        assertEquals(4, state().trackPointState.limit)
        assertEquals(50.003, state().maxMarkerUiState.locationState.latitude, 1e-9)

        // The slider, then the - and + buttons in its row
        val slider = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        slider.performSemanticsAction(SemanticsActions.SetProgress) { it(2f) }
        rule.waitUntil(5_000) { state().trackPointState.index == 2 }
        val row = slider.fetchSemanticsNode().boundsInRoot.center.y
        val (minus, plus) = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { abs(it.boundsInRoot.center.y - row) < 1f }.sortedBy { it.boundsInRoot.left }
            .map { node -> rule.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }) }
        plus.performClick()
        rule.waitUntil(5_000) { abs(state().trackPointState.currentMarkerUiState.locationState.latitude - 50.003) < 1e-9 }
        minus.performClick()
        rule.waitUntil(5_000) { state().trackPointState.index == 2 }
        rule.onNodeWithText(RuntimeEnvironment.getApplication().getString(R.string.bottom_sheet_altitude)).performClick()
        rule.waitUntil(5_000) { state().chartDataList.maxOfOrNull { it.yValue } == 130f }
    }

    /** In landscape the bottom sheet takes the right half of the screen and leaves the left half to the map. */
    @Test
    @Config(qualifiers = "land")
    fun landscapeSheetLeavesTheLeftHalfToTheMap() {
        startTripLog()
        val id = writeTrip(1_700_000_000_000L, 3_000.0, 30.0, 0.0, "Ride")
        rule.setContent { MapAndGraphScreen(inject(), RouteDataInfoUiModel(identifier = id), onCloseClick = {}, redrawAllowed = true) }
        val speed = rule.onNodeWithText(RuntimeEnvironment.getApplication().getString(R.string.bottom_sheet_speed))
        rule.waitUntil(5_000) { runCatching { speed.fetchSemanticsNode() }.isSuccess }
        assertTrue(speed.fetchSemanticsNode().boundsInRoot.left >= rule.onRoot().fetchSemanticsNode().boundsInRoot.width / 2)
    }
}
