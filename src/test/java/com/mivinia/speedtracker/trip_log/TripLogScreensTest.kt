/*
 * Drives the trip log list, the trip details and the statistics screens inside one NavHost, with
 * trips written to the database before or after the screens appear. Each test starts the log with
 * a unit and a purchase state, then calls show() to set the content, which also fills nav and
 * tripLog. It taps through list rows and the details header menu, then checks on-screen text, the
 * view model's state, the Room DAO or the intents the activity starts. Waits made through until
 * run the main looper, so results posted by the app's threads get delivered. Share and export
 * reach the paywall route for a free user, and a chooser or document picker for a paid one.
 */
package com.mivinia.speedtracker.trip_log

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.data.dataStore.purchase.PurchaseStateDataStore
import com.mivinia.speedtracker.data.database.dao.RouteDBDao
import com.mivinia.speedtracker.domain.repository.RouteDBRepository
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.generalsettings.presentation.viewmodel.GeneralSettingsViewModel
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.testing.inject
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoType
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel
import com.mivinia.speedtracker.trip_log.presentation.screens.details.DetailsScreen
import com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen.TripLogScreen
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.trip_log.screen.StatisticsScreen
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.viewmodel.koinViewModel
import com.mivinia.speedtracker.testing.stopApp
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.reflect.typeOf

/** The trip log's screens as the navigation graph calls them, on trips written through the app's data layer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripLogScreensTest {
    /** Effects resume on the test's (main) thread, as on the app's main dispatcher, not on the senders' threads. */
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>(effectContext = Dispatchers.Main)
    /**
     * Set by show(); reading it before then throws.
     */
    private lateinit var nav: NavHostController
    /**
     * The same TripLogViewModel instance the screens receive, kept so tests can reload trips and
     * read the state.
     */
    private lateinit var tripLog: TripLogViewModel
    /**
     * Base time in epoch milliseconds. Tests add 86_400_000 ms, one day, to date a second trip
     * later.
     */
    private val t0 = 1_700_000_000_000L

    @After
    fun tearDown() = stopApp()

    private fun text(id: Int) = rule.activity.getString(id)

    /**
     * PayWall is an empty destination, so reaching it is checked through the back stack route, not
     * on screen.
     */
    private fun show(start: Routes = Routes.TripLog) = rule.setContent {
        nav = rememberNavController()
        val mainViewModel = koinViewModel<MainViewModel>()
        val generalSettingsViewModel = koinViewModel<GeneralSettingsViewModel>()
        tripLog = koinViewModel<TripLogViewModel>()
        NavHost(nav, startDestination = start) {
            composable<Routes.TripLog> { TripLogScreen(nav, tripLog, mainViewModel) }
            composable<Routes.TripDetails>(typeMap = mapOf(typeOf<RouteDataInfoUiModel>() to RouteDataInfoType())) {
                DetailsScreen(nav, it.toRoute<Routes.TripDetails>().routeDataInfo, tripLog, mainViewModel, generalSettingsViewModel)
            }
            composable<Routes.Statistics> { StatisticsScreen(nav, tripLog, mainViewModel) }
            composable<Routes.PayWall> {}
        }
    }

    /** Waits, letting the main looper run what the app's threads post to it (as the app's main thread would). */
    private fun until(condition: () -> Boolean) = rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /**
     * Fetching all matches gives an empty list instead of failing when the text is absent, so this
     * can be polled.
     */
    private fun shows(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = until { shows(text) }

    /**
     * onNodeWithText fails unless exactly one node has the text.
     */
    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    private fun tap(text: String) {
        waitFor(text)
        rule.onNodeWithText(text).performClick()
    }

    /** Opens the trip's details from the list (or the details' menu again), then its menu: the header's top-right button. */
    private fun menu(trip: String? = null, item: Int) {
        // With no trip named, the details screen must already be open, as in the export loops.
        trip?.let { show(); tap(it) }
        waitFor(text(R.string.trip_data_distance_title))
        // The menu button is the clickable node with the largest left edge among those whose top
        // lies above 150 px.
        val button = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { it.boundsInRoot.top < 150f }
            .maxBy { it.boundsInRoot.left }
        rule.onNode(SemanticsMatcher("menu") { it.id == button.id }).performClick()
        tap(text(item))
    }

    /**
     * Stays false while there is no back stack entry, because orEmpty turns a null route into an
     * empty string.
     */
    private fun onPaywall() = nav.currentBackStackEntry?.destination?.route.orEmpty().contains("PayWall")

    /**
     * Pops on the UI thread once Compose is idle, going from the details back to the list.
     */
    private fun back() = rule.runOnIdle { nav.popBackStack() }

    @Test
    fun tripLogListsTheTripsNewestFirstInTheSettingsUnitOrShowsItsEmptyState() {
        startTripLog(unit = SystemOfMeasures.ENGLISH)
        show()
        // The empty state must show before any trip exists. The trips written afterwards need
        // getAllRouteEntities to reach the list.
        waitFor(text(R.string.no_saved_trips))
        writeTrip(t0, 3_000.0, 600.0, 0.0, "Older")
        writeTrip(t0 + 86_400_000, 5_000.0, 900.0, 100.0, "Newer")
        tripLog.getAllRouteEntities()
        waitFor("Older")
        // The trip dated a day later sits higher in the list.
        assertTrue(top("Newer") < top("Older"))
        // 3000 m / 1609.344 = 1.864 mi and 5000 m = 3.107 mi. Their total, 8000 m, is the 4.971 mi
        // checked in the state.
        assertTrue(shows("1.864 mi") && shows("3.107 mi"))
        assertEquals("4.971 mi", tripLog.container.stateFlow.value.distance)
    }

    @Test
    fun detailsShowTheNumbersOfTheOpenedTrip() {
        startTripLog()
        inject<GeneralSettingsUseCase>().setAverageSpeedType(isMoving = false)
        writeTrip(t0, 3_000.0, 600.0, 60.0, "Ride")
        show()
        tap("Ride")
        // 3 km in 660 s overall (4.55 m/s, the average the settings ask for), (130 + 100) / 2 m high
        waitFor("3.000 km")
        // 4.545 m/s × 3.6 = 16.4 km/h, and 660 s is 00h 11m 00s.
        assertTrue(listOf("16.4 km/h", "00h 11m 00s", "115 m").all { shows(it) })
    }

    @Test
    fun renameShowsTheNewNameInTheListAndStoresItInRoom() {
        startTripLog()
        val id = writeTrip(t0, 3_000.0, 600.0, 0.0, "Old name")
        menu("Old name", R.string.trip_log_menu_edit_name)
        // The name field is the only node with a set-text action on screen, as onNode requires.
        rule.onNode(hasSetTextAction()).performTextReplacement("New name")
        tap(text(R.string.edit_dialog_save))
        // Back on the list, the new name must show without a reload call.
        back()
        waitFor("New name")
        assertEquals("New name", runBlocking { inject<RouteDBDao>().getRouteNameByRouteId(id) })
    }

    @Test
    fun deleteRemovesTheTripFromTheListAndFromRoom() {
        startTripLog()
        writeTrip(t0, 3_000.0, 600.0, 0.0, "Kept")
        val gone = writeTrip(t0 + 86_400_000, 5_000.0, 900.0, 0.0, "Gone")
        val dao = inject<RouteDBDao>()
        // Asks for the trip's simplified points at tolerance 5.0 before the delete. The final
        // hasSimplifiedPoints check at the same tolerance then covers whatever that call stored.
        runBlocking { inject<RouteDBRepository>().fetchSimplifiedRoutePoints(gone, 5.0) }
        menu("Gone", R.string.trip_log_menu_delete)
        tap(text(R.string.delete_button_text))
        until { shows("Kept") && !shows("Gone") }
        runBlocking {
            // After the delete, the route row is gone, the trip has no points and no simplified
            // points remain.
            assertEquals(listOf(null, 0, false), listOf(dao.getRouteById(gone), dao.fetchPointsCount(gone), dao.hasSimplifiedPoints(gone, 5.0)))
        }
    }

    @Test
    fun shareShowsThePaywallToAFreeUser() {
        startTripLog()
        writeTrip(t0, 3_000.0, 600.0, 0.0, "Ride")
        menu("Ride", R.string.trip_log_menu_share)
        until { onPaywall() }
    }

    @Test
    fun shareOpensTheChooserWithTheTripForAPaidUser() {
        startTripLog(paid = true)
        writeTrip(t0, 3_000.0, 600.0, 0.0, "Ride")
        menu("Ride", R.string.trip_log_menu_share)
        // Polls until the activity has started an intent. Peeking leaves the intent queued for
        // nextStartedActivity.
        until { shadowOf(rule.activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text, inside the chooser's wrapped intent, carries the trip's 3.000 km
        // distance.
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("3.000 km"))
    }

    @Test
    fun exportShowsThePaywallToAFreeUser() {
        startTripLog()
        writeTrip(t0, 3_000.0, 600.0, 0.0, "Ride")
        menu("Ride", R.string.trip_log_menu_export)
        // The paywall is reached only after the export sheet is confirmed.
        tap(text(R.string.export_trip_bottom_sheet_done))
        until { onPaywall() }
    }

    @Test
    fun exportWritesThePickedFormatToThePickedDocumentForAPaidUser() {
        startTripLog(paid = true)
        writeTrip(t0, 3_000.0, 600.0, 0.0, "Ride")
        show()
        tap("Ride")
        for ((format, label) in listOf("csv" to R.string.export_trip_bottom_sheet_csv, "gpx" to R.string.export_trip_bottom_sheet_gpx,
                "kml" to R.string.export_trip_bottom_sheet_kml)) {
            // The details stay open from the tap above, so each round reopens only the menu.
            menu(item = R.string.trip_log_menu_export)
            tap(text(label))
            tap(text(R.string.export_trip_bottom_sheet_done))
            until { shadowOf(rule.activity).peekNextStartedActivity() != null }
            val picker = shadowOf(rule.activity).nextStartedActivity
            // The picker is a create-document intent titled with the trip name plus the format's
            // extension.
            assertEquals(listOf(Intent.ACTION_CREATE_DOCUMENT, "Ride.$format"), listOf(picker.action, picker.getStringExtra(Intent.EXTRA_TITLE)))
            val uri = Uri.parse("content://documents/ride.$format")
            val file = ByteArrayOutputStream()
            // The output stream must be registered for the uri before the result is delivered,
            // since the app writes to that uri once it receives it.
            shadowOf(rule.activity.applicationContext.contentResolver).registerOutputStream(uri, file)
            shadowOf(rule.activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
            // CSV: the header (its unit cells hold line breaks) and a row per point
            val rows = { file.toString().lines().count { it.startsWith("\"") && it.contains(";") } }
            // Writing finishes in the background. The XML formats end with the > of their closing
            // tag, and the CSV with its header plus four point rows.
            until { file.toString().trimEnd().endsWith(">") || rows() == 5 }
            val text = file.toString()
            when (format) {
                "csv" -> assertEquals(5, rows())
                "gpx" -> DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(text.byteInputStream()).run {
                    // Three track points inside a single track segment.
                    assertEquals(listOf(3, 1), listOf(getElementsByTagName("trkpt").length, getElementsByTagName("trkseg").length))
                }
                else -> DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(text.byteInputStream()).run {
                    // Four whitespace-separated coordinate tuples in the first coordinates
                    // element.
                    assertEquals(4, getElementsByTagName("coordinates").item(0).textContent.trim().split(Regex("\\s+")).size)
                }
            }
        }
    }

    @Test
    fun exportWritesWellFormedGpxAndKmlForATripNameWithAnAmpersand() {
        startTripLog(paid = true)
        writeTrip(t0, 3_000.0, 600.0, 0.0, "Tom & Jerry")
        show()
        tap("Tom & Jerry")
        for ((format, label) in listOf("gpx" to R.string.export_trip_bottom_sheet_gpx, "kml" to R.string.export_trip_bottom_sheet_kml)) {
            menu(item = R.string.trip_log_menu_export)
            tap(text(label))
            tap(text(R.string.export_trip_bottom_sheet_done))
            until { shadowOf(rule.activity).peekNextStartedActivity() != null }
            val picker = shadowOf(rule.activity).nextStartedActivity
            val uri = Uri.parse("content://documents/trip.$format")
            val file = ByteArrayOutputStream()
            shadowOf(rule.activity.applicationContext.contentResolver).registerOutputStream(uri, file)
            shadowOf(rule.activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
            // Waits for the closing tag so the document is complete. Parsing throws on an
            // unescaped ampersand, so reaching the assertion shows the XML is well formed, and the
            // parser gives back the name with & decoded.
            until { file.toString().trimEnd().endsWith(">") }
            // The first <name> is the GPX track's name or the KML document's (the trip name plus its extension)
            val name = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toString().byteInputStream())
                .getElementsByTagName("name").item(0).textContent
            // The KML document's name keeps the extension; the GPX track's name does not.
            assertEquals(if (format == "gpx") "Tom & Jerry" else "Tom & Jerry.kml", name)
        }
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeTripLogKeepsItsTitleOnScreenForAPaidUser() {
        startTripLog(paid = true)
        show()
        // Waits for the view model to load the paid state before the layout is checked.
        until { !tripLog.container.stateFlow.value.isFree }
        waitFor(text(R.string.no_saved_trips))
        // No banner for a paid user: the title still sits below the top of the screen
        assertTrue(top(text(R.string.trip_log_title)) >= 0f)
    }

    @Test
    fun statisticsShowTheTotalsAndAveragesOfAllTrips() {
        startTripLog()
        writeTrip(t0, 3_000.0, 600.0, 0.0)
        writeTrip(t0 + 86_400_000, 5_000.0, 900.0, 100.0)
        // Opens statistics directly; getAllRouteEntities then loads both trips.
        show(Routes.Statistics)
        tripLog.getAllRouteEntities()
        // 8 km in 1500 s moving is 5.33 m/s = 19.2 km/h; both trips average (130 + 100) / 2 m.
        waitFor("8.000 km")
        assertTrue(listOf("19.2 km/h", "115 m", "130 m", "2").all { shows(it) })
    }
}
