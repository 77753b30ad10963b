package com.mivinia.speedtracker.trip_log

import android.app.Application
import android.net.Uri
import com.mivinia.speedtracker.core.di.analyticsModule
import com.mivinia.speedtracker.data.dataStore.purchase.PurchaseStateDataStore
import com.mivinia.speedtracker.data.database.dao.RouteDBDao
import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.entity.RoutePointEntity
import com.mivinia.speedtracker.domain.repository.RouteDBRepository
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.domain.di.generalSettingsDomainModule
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.route_info_data_export.data.routeInfoExportDataModule
import com.mivinia.speedtracker.route_info_data_export.domain.model.enums.FileFormat
import com.mivinia.speedtracker.route_info_data_export.domain.routeInfoExportDomainModule
import com.mivinia.speedtracker.route_info_data_export.presentation.models.RouteExportFileSideEffect
import com.mivinia.speedtracker.route_info_data_export.presentation.routeInfoExportPresentationModule
import com.mivinia.speedtracker.route_info_data_export.presentation.viewmodel.RouteInfoExportViewModel
import com.mivinia.speedtracker.testing.inject
import com.mivinia.speedtracker.testing.startApp
import com.mivinia.speedtracker.testing.stopApp
import com.mivinia.speedtracker.testing.waitUntil
import com.mivinia.speedtracker.trip.viewmodel.TripSideEffects
import com.mivinia.speedtracker.trip_log.domain.di.tripLogDomainModule
import com.mivinia.speedtracker.trip_log.presentation.di.tripLogPresentationModule
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import javax.xml.parsers.DocumentBuilderFactory

internal fun startTripLog(paid: Boolean = false, unit: SystemOfMeasures = SystemOfMeasures.METRIC_UNIT) = runBlocking {
    startApp()
    loadKoinModules(listOf(routeInfoExportDataModule, routeInfoExportDomainModule, routeInfoExportPresentationModule,
        generalSettingsDomainModule, tripLogDomainModule, tripLogPresentationModule, analyticsModule))
    inject<GeneralSettingsUseCase>().setUnitOfMeasure(unit)
    if (paid) inject<PurchaseStateDataStore>().setAppPurchaseState(isPurchased = true)
}

/** A zigzag trip of four points 10 s apart, written as the recorder writes it (route, then points). */
internal fun writeTrip(start: Long, distance: Double, move: Double, stop: Double, name: String = ""): Long = runBlocking {
    val repo = inject<RouteDBRepository>()
    val id = repo.insertRoute(RouteInfoEntity(creationTime = start, name = name, distance = distance, stoppedTime = stop,
        travelledTime = move, maxLatitude = 50.003, minLatitude = 50.0, maxLongitude = 14.0, minLongitude = 14.0,
        maxSpeed = 8f, minSpeed = 5f, maxElevation = 130.0, minElevation = 100.0, pointsCount = 4,
        endTime = start + 30_000, sendedToAnalytics = true, averageSpeedOverall = (distance / (move + stop)).toFloat(),
        averageSpeedMoving = (distance / move).toFloat()))
    (0..3).forEach { i ->
        repo.insertPoint(RoutePointEntity(id, start + i * 10_000L, if (i == 0) 2 else 0, 5f + i, 50.0 + i * 0.001, 14.0 + i % 2 * 0.002,
            100.0 + i * 10, 3f, 4f, 0.0))
    }
    id
}

private const val t0 = 1_700_000_000_000L

/** The trip log's jobs through its view models, with the Koin modules of the app's list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripLogJobsTest {
    private val scope = CoroutineScope(Dispatchers.Default)

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
    }

    private fun tripLog(): TripLogViewModel = inject<TripLogViewModel>().also { vm ->
        scope.launch { vm.container.refCountStateFlow.collect {} }
        vm.getAllRouteEntities()
    }

    private fun exporter(routeId: Long): RouteInfoExportViewModel =
        KoinJavaComponent.get(RouteInfoExportViewModel::class.java, null) { parametersOf(routeId) }

    private fun <T> sideEffects(flow: kotlinx.coroutines.flow.Flow<T>) = mutableListOf<T>().also { list ->
        scope.launch { flow.collect { list += it } }
    }

    @Test
    fun tripLogListsTheTripsNewestFirstInTheUnitOfTheSettingsWithTheSummary() {
        startTripLog(unit = SystemOfMeasures.ENGLISH)
        assertTrue(tripLog().let { vm -> waitUntil { vm.container.stateFlow.value.tripCount == "0" }; vm.container.stateFlow.value.routeInfoList.isEmpty() })
        writeTrip(t0, 3_000.0, 600.0, 0.0, "Older")
        writeTrip(t0 + 86_400_000, 5_000.0, 900.0, 100.0, "Newer")
        val vm = tripLog()
        waitUntil { vm.container.stateFlow.value.tripCount == "2" }
        val state = vm.container.stateFlow.value
        assertEquals(listOf("Newer", "Older"), state.routeInfoList.map { it.tripName })
        assertEquals("3.107 mi", state.routeInfoList[0].distance)
        assertEquals("4.971 mi", state.distance)
    }

    @Test
    fun statisticsGiveTheTotalsAndAveragesOfAllTrips() {
        startTripLog()
        writeTrip(t0, 3_000.0, 600.0, 0.0)
        writeTrip(t0 + 86_400_000, 5_000.0, 900.0, 100.0)
        val vm = tripLog()
        waitUntil { vm.container.stateFlow.value.tripCount == "2" }
        val state = vm.container.stateFlow.value
        // 8 km in 1500 s moving is 5.33 m/s = 19.2 km/h; both trips average (130 + 100) / 2 m.
        assertEquals("8.000 km", state.distance)
        assertEquals("19.2 km/h", state.avgSpeed)
        assertEquals("115 m", state.avgAltitude)
        assertEquals("130 m", state.maxAltitude)
    }

    @Test
    fun detailsCarryTheNumbersOfTheOpenedTrip() {
        startTripLog()
        val id = writeTrip(t0, 3_000.0, 600.0, 60.0, "Ride")
        val vm = tripLog()
        waitUntil { vm.container.stateFlow.value.tripCount == "1" }
        val trip = vm.container.stateFlow.value.routeInfoList.single()
        // 3 km in 600 s moving (5 m/s) and 660 s overall (4.55 m/s)
        assertEquals(listOf(id, "3.000 km", "18.0 km/h", "16.4 km/h"),
            listOf(trip.identifier, trip.distance, trip.averageSpeedMoving, trip.averageSpeedOverall))
    }

    @Test
    fun renameShowsTheNewNameInTheListAndStoresItInRoom() {
        startTripLog()
        val id = writeTrip(t0, 3_000.0, 600.0, 0.0, "Old name")
        val vm = tripLog()
        waitUntil { vm.container.stateFlow.value.tripCount == "1" }
        vm.changeRouteNameById(id, "New name")
        waitUntil { vm.container.stateFlow.value.routeInfoList.firstOrNull()?.tripName == "New name" }
        assertEquals("New name", runBlocking { inject<RouteDBRepository>().getRouteNameById(id) })
    }

    @Test
    fun deleteRemovesTheTripFromTheListAndFromRoom() {
        startTripLog()
        val kept = writeTrip(t0, 3_000.0, 600.0, 0.0)
        val gone = writeTrip(t0 + 86_400_000, 5_000.0, 900.0, 0.0)
        val dao = inject<RouteDBDao>()
        runBlocking { inject<RouteDBRepository>().fetchSimplifiedRoutePoints(gone, 5.0) }
        assertTrue(runBlocking { dao.hasSimplifiedPoints(gone, 5.0) })
        val vm = tripLog()
        waitUntil { vm.container.stateFlow.value.tripCount == "2" }
        vm.deleteSavedTripById(gone)
        waitUntil { vm.container.stateFlow.value.tripCount == "1" }
        assertEquals(kept, vm.container.stateFlow.value.routeInfoList.single().identifier)
        runBlocking {
            assertEquals(listOf(null, 0, false), listOf(dao.getRouteById(gone), dao.fetchPointsCount(gone), dao.hasSimplifiedPoints(gone, 5.0)))
        }
    }

    @Test
    fun shareGoesToThePaywallForAFreeUserAndToTheChooserForAPaidOne() {
        for (paid in listOf(false, true)) {
            startTripLog(paid)
            val vm = tripLog()
            val effects = sideEffects(vm.container.sideEffectFlow)
            waitUntil { vm.container.stateFlow.value.isFree != paid && vm.container.stateFlow.value.tripCount == "0" }
            vm.shareTrip()
            waitUntil { effects.isNotEmpty() }
            assertEquals(if (paid) TripSideEffects.NavigateToSharedDialog else TripSideEffects.NavigateToPayWallScreen, effects.single())
            stopApp()
        }
    }

    @Test
    fun exportWritesTheTripInThePickedFormatForAPaidUserAndShowsThePaywallToAFreeOne() {
        startTripLog()
        val id = writeTrip(t0, 3_000.0, 600.0, 0.0, "Ride")
        val free = exporter(id)
        val freeEffects = sideEffects(free.container.sideEffectFlow)
        free.exportTrip(FileFormat.GPX)
        waitUntil { freeEffects.isNotEmpty() }
        assertEquals(RouteExportFileSideEffect.NavigateToPayWallScreen, freeEffects.single())

        runBlocking { inject<PurchaseStateDataStore>().setAppPurchaseState(isPurchased = true) }
        val context = RuntimeEnvironment.getApplication()
        for (format in FileFormat.entries) {
            val vm = exporter(id)
            val effects = sideEffects(vm.container.sideEffectFlow)
            vm.exportTrip(format)
            waitUntil { effects.isNotEmpty() }
            assertEquals(RouteExportFileSideEffect.NavigateToFileSavePicker("Ride." + format.name.lowercase(), format), effects[0])
            val uri = Uri.parse("content://documents/ride.$format")
            val file = ByteArrayOutputStream()
            shadowOf(context.contentResolver).registerOutputStream(uri, file)
            vm.successSavedFile(context.contentResolver, uri, context)
            waitUntil { effects.size == 2 }
            val text = file.toString()
            when (format) {
                FileFormat.CSV -> assertEquals(5, text.trim().lines().count { it.startsWith("\"") && it.contains(";") } )
                else -> {
                    val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(text.byteInputStream())
                    if (format == FileFormat.GPX) {
                        assertEquals(3, doc.getElementsByTagName("trkpt").length)
                        assertEquals(1, doc.getElementsByTagName("trkseg").length)
                    } else {
                        assertEquals(4, doc.getElementsByTagName("coordinates").item(0).textContent.trim().split(Regex("\\s+")).size)
                    }
                }
            }
        }
    }
}
