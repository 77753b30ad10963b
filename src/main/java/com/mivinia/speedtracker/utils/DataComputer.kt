/*
 * Turns location fixes into a recorded trip. Each accepted fix becomes a route point and an
 * updated route summary, saved through RouteDBRepository, while a one-second timer counts elapsed,
 * moving and stopped seconds and pushes a TripDomainModel to UI listeners. prepare or restore must
 * run first: they set the start time that fixes are checked against, and prepare also stores the
 * active trip id that saving needs. onTripStateChange and onNewLocation track pause and resume,
 * marking the boundary points and resetting the distance origin between parts. A background flow
 * periodically simplifies the in-memory point list and merges it back with compare-and-set.
 */
package com.mivinia.speedtracker.utils

import android.location.Location
import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.entity.RoutePointEntity
import com.mivinia.speedtracker.data.enums.AverageSpeed
import com.mivinia.speedtracker.data.enums.PointType
import com.mivinia.speedtracker.domain.model.TripDomainModel
import com.mivinia.speedtracker.domain.repository.RouteDBRepository
import com.mivinia.speedtracker.domain.repository.TripCacheRepository
import com.mivinia.speedtracker.generalsettings.data.repository.GeneralSettingsRepository
import com.mivinia.speedtracker.utils.map.simplify
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

const val STOPPED_SPEED = 0.5

/**
 * coroutineScope hosts both the timer and the simplification flow; defaultDispatcher is used only
 * by the simplification.
 */
class DataComputer(
    private val routeDBRepository: RouteDBRepository,
    private val tripCache: TripCacheRepository,
    private val settingsRepo: GeneralSettingsRepository,
    private val coroutineScope: CoroutineScope,
    defaultDispatcher: CoroutineDispatcher
) {
    /**
     * Trip start in milliseconds, compared with fix times; while it is null every fix is rejected.
     */
    private var creationTime: Long? = null
    /**
     * Seconds counted by the timer; timeUi is their total, and restore seeds it as travelled plus
     * stopped, e.g. 300 and 120 give 420.
     */
    private var timeUi = 0L
    private var travelledTime: Double = 0.0
    private var stoppedTime: Double = 0.0
    private var name: String? = null

    /**
     * Refreshed from the previous summary before each save and copied into the new one.
     */
    private var averageSpeedMoving: Float? = null
    private var averageSpeedOverall: Float? = null

    /**
     * Origin of the next distance step; it is cleared at each pause boundary, so the first fix of
     * a new part adds no distance.
     */
    var oldLatLng: LatLng? = null
        private set
    /**
     * Last saved fix: later fixes are ordered against it, it is replayed on stop, and it tells a
     * replayed fix from a new one when points are counted.
     */
    private var oldLocation: Location? = null

    private var tripDomainModel: TripDomainModel? = null
    /**
     * The last model actually sent, which createTripDataModelForUi falls back to.
     */
    private var previousTripDataModel: TripDomainModel? = null
    private var routeInfo: RouteInfoEntity? = null
    private var routePoint: RoutePointEntity? = null

    /**
     * Points of the current trip in time order, appended on each save and rewritten by the
     * simplification.
     */
    private val _currentRoutePoints = MutableStateFlow<List<RoutePointEntity>>(emptyList())
    val currentRoutePoints: StateFlow<List<RoutePointEntity>> = _currentRoutePoints.asStateFlow()
    /**
     * Iteration runs over a snapshot, so adding or removing listeners during a send does not
     * disturb the loop.
     */
    private val uiTripDataListeners = CopyOnWriteArrayList<(TripDomainModel) -> Unit>()

    private var timerJob: Job? = null
    private var previousStateActive = false
    /**
     * Set from every incoming fix, valid or not; the timer reads it to file each second as
     * travelled or stopped.
     */
    private var isMoving = false


    /**
     * At most once per sample period, this takes the latest point list, simplifies it on
     * defaultDispatcher and merges it back. Results of one point or fewer are skipped. An
     * exception is logged and ends this collection.
     */
    init {
        currentRoutePoints
            .sample(OPTIMIZATION_SAMPLE_DURATION)
            .map { simplify(it, 0.5) }
            .filter { it.size > 1 }
            .onEach { simplifiedDelta ->
                updateCurrentWithSimplified(simplifiedDelta)
            }
            .catch { Timber.e(it) }
            .flowOn(defaultDispatcher)
            .launchIn(coroutineScope)
    }

    /**
     * Reloads a stored trip: counters, name and start come from the summary, and position, speed
     * and altitude come from the last point. Listeners receive the result at once. cleanData
     * leaves oldLocation and oldLatLng alone, so they keep whatever they held.
     */
    fun restore(routeInfo: RouteInfoEntity, points: List<RoutePointEntity>) {
        cleanData()

        creationTime = routeInfo.creationTime
        name = routeInfo.name
        timeUi = (routeInfo.travelledTime + routeInfo.stoppedTime).toLong()
        travelledTime = routeInfo.travelledTime
        stoppedTime = routeInfo.stoppedTime

        this.routeInfo = routeInfo
        routePoint = points.lastOrNull()
        _currentRoutePoints.value = points

        // Missing values fall back to zero; the setting picks the moving or the overall average.
        tripDomainModel = TripDomainModel(
            timeUi,
            travelledTime.toLong(),
            stoppedTime.toLong(),
            routeInfo.distance.toLong(),
            routePoint?.altitude ?: 0.0,
            routePoint?.speed ?: 0f,
            routeInfo.maxSpeed ?: 0f,
            (if (settingsRepo.averageSpeedTypeIsMoving()) routeInfo.averageSpeedMoving else routeInfo.averageSpeedOverall) ?: 0f,
            routePoint?.latitude ?: 0.0,
            routePoint?.longitude ?: 0.0,
            routeInfo.name,
            routeInfo.creationTime
        )

        sendDataToAllListeners()
    }

    /**
     * Starts a new trip: it inserts a zeroed summary and stores its id as the active trip.
     * routeInfo stays null, so the first saved fix seeds the min and max bounds rather than
     * comparing with these zeros.
     */
    suspend fun prepare() {
        cleanData()
        // This also sets creationTime to now; the name is empty because cleanData has just cleared
        // it.
        val newRouteInfo = createFirstRouteInfo()

        val newTripId = routeDBRepository.insertRoute(newRouteInfo)
        tripCache.saveActiveTripId(newTripId)
    }

    /**
     * The timer, listeners, oldLocation, oldLatLng, previousStateActive and the averages are not
     * reset here.
     */
    fun cleanData() {
        timeUi = 0
        travelledTime = 0.0
        stoppedTime = 0.0
        tripDomainModel = null
        previousTripDataModel = null
        creationTime = null
        name = null
        routeInfo = null
        routePoint = null
        _currentRoutePoints.value = emptyList()
    }

    /**
     * Going inactive stops the timer and replays the last saved fix as inactive, so PAUSE_START is
     * written at the last known position and the part is closed.
     */
    suspend fun onTripStateChange(stateActive: Boolean) {
        if (stateActive) {
            startTimer()
        } else {
            stopTimer()
            // The replay has oldLocation's own time, which isValidLocation accepts because it
            // compares with <=.
            oldLocation?.let { location -> onNewLocation(location, false) }
        }
    }

    /**
     * The previous and current states pick the point type. Active after active writes POSITION.
     * Active after inactive starts a part and writes PAUSE_END. Inactive after active writes
     * PAUSE_START. Inactive after inactive writes nothing. Every accepted inactive fix closes the
     * part.
     */
    suspend fun onNewLocation(location: Location, stateActive: Boolean) {
        isMoving = location.speed > 0.5

        // A rejected fix changes nothing else, including previousStateActive, so the transition is
        // judged at the next accepted fix.
        if (location.isValidLocation()) {
            if (stateActive) {
                if (previousStateActive) {
                    updateDataAndSaveToRepository(location, PointType.toInt(PointType.POSITION))
                } else {
                    // This clears the previous part's origin, so the gap across the pause is not
                    // added to the distance.
                    startNewPartOfTrip(location)
                    updateDataAndSaveToRepository(location, PointType.toInt(PointType.PAUSE_END))
                }
            } else {
                if (previousStateActive) {
                    updateDataAndSaveToRepository(location, PointType.toInt(PointType.PAUSE_START))
                }
                finishCurrentPartOfTrip()
            }
            previousStateActive = stateActive
        }
    }

    /**
     * Registers once; a new registration sends the current model to every listener, not only the
     * new one.
     */
    fun registerUiTripDataChangeListener(
        callback: (TripDomainModel) -> Unit
    ) {
        if (callback !in uiTripDataListeners) {
            uiTripDataListeners.add(callback)
            sendDataToAllListeners()
        }
    }

    fun unregisterTripDataChangeListener(callback: (TripDomainModel) -> Unit) {
        uiTripDataListeners.remove(callback)
    }

    /**
     * Totals come from the new summary and the counters, while position, speed and altitude come
     * from the fix. Distance is truncated to whole meters, e.g. 1234.9 gives 1234.
     */
    private fun createNewTripDataModel(oldRouteInfo: RouteInfoEntity?, location: Location): TripDomainModel {
        return TripDomainModel(
            elapsedTime = timeUi,
            travelTime = travelledTime.toLong(),
            stoppedTime = stoppedTime.toLong(),
            distance = oldRouteInfo?.distance?.toLong() ?: 0,
            altitude = location.altitude,
            maxSpeed = calculateMaxSpeed(oldRouteInfo, location),
            averageSpeed = location.run {
                return@run if (settingsRepo.averageSpeedTypeIsMoving())
                    averageSpeedMoving
                else
                    averageSpeedOverall
            } ?: 0f,
            lat = location.latitude,
            lng = location.longitude,
            speed = location.speed,
            name = oldRouteInfo?.name ?: "",
            creationTime = location.getCreationTime()
        )
    }

    /**
     * Without an active trip id it returns before changing anything. It does not notify listeners;
     * the saved values reach them on the next timer tick or registration.
     */
    private suspend fun updateDataAndSaveToRepository(location: Location, pointTypeInt: Int) {
        val currentRouteId = tripCache.getIdLastActiveTrip() ?: return

        // The averages use the summary from before this fix, so they lag one fix behind the totals
        // saved alongside them.
        routeInfo?.let(::averageSpeed)

        // The route and point builders read the previous routeInfo (the UI model reads the new one),
        // so the assignments below must stay after them. updateExistingRouteInfo also moves
        // oldLatLng, so it must run exactly once per fix.
        val newRouteInfo = updateExistingRouteInfo(currentRouteId, routeInfo, location)
        val newPoint = createNewRoutePoint(currentRouteId, location, pointTypeInt)
        val newTripDataModel = createNewTripDataModel(oldRouteInfo = newRouteInfo, location = location)

        routeInfo = newRouteInfo
        routePoint = newPoint
        tripDomainModel = newTripDataModel

        // The in-memory list is appended only after the repository call returns.
        routeDBRepository.insertRouteAndPoint(newRouteInfo, newPoint)
        _currentRoutePoints.update { it + newPoint }
        // Set last, because updateExistingRouteInfo compares with the previous fix's time; the
        // next isValidLocation check orders against this one.
        oldLocation = location
    }

    /**
     * Speeds of 0.5 m/s or less are stored as 0, and bearing is always 0.0.
     */
    private fun createNewRoutePoint(currentRouteId: Long, location: Location, pointTypeInt: Int): RoutePointEntity {
        return RoutePointEntity(
            routeInfo = currentRouteId,
            timestamp = location.time,
            pointType = pointTypeInt,
            speed = location.getPointSpeed(),
            latitude = location.latitude,
            longitude = location.longitude,
            altitude = location.altitude,
            horizontalAccuracy = location.accuracy,
            verticalAccuracy =  location.getVerticalAccuracyMeters(),
            bearing = 0.0
        )
    }

    private fun createFirstRouteInfo(): RouteInfoEntity {
        val now = System.currentTimeMillis()
        creationTime = now
        return RouteInfoEntity(
            creationTime = now,
            name = name ?: "",
            distance = 0.0,
            stoppedTime = 0.0,
            travelledTime = 0.0,
            minLatitude = 0.0,
            maxLatitude = 0.0,
            minLongitude = 0.0,
            maxLongitude = 0.0,
            maxSpeed = 0f,
            minSpeed = 0f,
            minElevation = 0.0,
            maxElevation = 0.0,
            pointsCount = 0,
            endTime = 0L,
            sendedToAnalytics = true,
            averageSpeedOverall = 0f,
            averageSpeedMoving = 0f,
        )
    }

    // A location is accepted when it is not older than the previous one and newer than the trip start
    private fun Location.isValidLocation(): Boolean {
        // Example: with creationTime 1000, a fix at 1000 is rejected and one at 1001 passes. With
        // oldLocation at 5000, a fix at 5000 passes and one at 4999 is rejected.
        return ((this@DataComputer.oldLocation == null) || (this@DataComputer.oldLocation!!.time <= this.time)) &&
                this@DataComputer.creationTime != null &&
                this.time > this@DataComputer.creationTime!!
    }

    /**
     * Listeners run on the caller's thread: the timer coroutine, or whoever calls restore or
     * register.
     */
    private fun sendDataToAllListeners() {
        val dataForUi = createTripDataModelForUi(tripDomainModel, previousTripDataModel)
        uiTripDataListeners.forEach { sendDataToListener ->
            sendDataToListener.invoke(dataForUi)
        }
    }

    private fun Location.getPointSpeed(): Float {
        return if (this.speed > 0.5) this.speed else 0f
    }

    private fun Location.getVerticalAccuracyMeters(): Float? {
        return this.verticalAccuracyMeters
    }

    /**
     * Time fields always come from the live counters. Every other field takes tripDataModel's
     * value, then the last sent model's, then zero or empty.
     */
    private fun createTripDataModelForUi(
        tripDataModel: TripDomainModel?,
        previousTripDataModel: TripDomainModel?,
    ): TripDomainModel {
        val model = TripDomainModel(
            elapsedTime = timeUi,
            travelTime = travelledTime.toLong(),
            stoppedTime = stoppedTime.toLong(),
            distance = tripDataModel?.distance ?: previousTripDataModel?.distance ?: 0,
            altitude = tripDataModel?.altitude ?: previousTripDataModel?.altitude ?: 0.0,
            speed = tripDataModel?.speed ?: previousTripDataModel?.speed ?: 0f,
            lat = tripDataModel?.lat ?: previousTripDataModel?.lat ?: 0.0,
            lng = tripDataModel?.lng ?: previousTripDataModel?.lng ?: 0.0,
            maxSpeed = tripDataModel?.maxSpeed ?: previousTripDataModel?.maxSpeed ?: 0f,
            averageSpeed = tripDataModel?.averageSpeed ?: previousTripDataModel?.averageSpeed ?: 0f,
            name = tripDataModel?.name ?: previousTripDataModel?.name ?: "",
            creationTime = creationTime ?: 0L
        )

        // Storing the result makes it the fallback for the next send.
        this@DataComputer.previousTripDataModel = model
        return model
    }

    private fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * Cancels any running loop so only one counts. Each tick sends the values before adding a
     * second, and the totals count ticks of delay, not measured time.
     */
    private fun startTimer() {
        stopTimer()

        timerJob = coroutineScope.launch {
            while (true) {
                sendDataToAllListeners()

                timeUi++
                if (isMoving) {
                    travelledTime++
                } else {
                    stoppedTime++
                }

                delay(1.seconds)
            }
        }
    }

    /**
     * When nothing has set the start yet, the first saved fix defines it.
     */
    private fun Location.getCreationTime(): Long {
        if (creationTime == null) {
            creationTime = this.time
        }
        return creationTime ?: 0L
    }

    /**
     * Example: stored 1000 m and a fix 25 m from oldLatLng give 1025; a part's first fix adds 0.
     */
    private fun getDistance(oldRouteInfo: RouteInfoEntity?, newLocation: Location): Double {
        val oldDistance = oldRouteInfo?.distance ?: 0.0
        return oldDistance + newLocation.computeIncrementalDistance()
    }

    /**
     * Like the other min/max helpers, this returns the fix's own value when there is no summary
     * and otherwise extends the stored bound, e.g. stored 120 and a fix at 95 give 95.
     */
    private fun calculateMinAltitude(oldRouteInfo: RouteInfoEntity?, location: Location): Double {
        val oldValue = oldRouteInfo?.minElevation ?: return location.altitude
        return if (location.altitude < oldValue) location.altitude else oldValue
    }

    private fun calculateMaxAltitude(oldRouteInfo: RouteInfoEntity?, location: Location): Double {
        val oldValue = oldRouteInfo?.maxElevation ?: return location.altitude
        return if (location.altitude > oldValue) location.altitude else oldValue
    }

    private fun calculateMaxLongitude(oldRouteInfo: RouteInfoEntity?, location: Location): Double {
        val oldValue = oldRouteInfo?.maxLongitude ?: return location.longitude
        return if (location.longitude > oldValue) location.longitude else oldValue
    }

    private fun calculateMinLongitude(oldRouteInfo: RouteInfoEntity?, location: Location): Double {
        val oldValue = oldRouteInfo?.minLongitude ?: return location.longitude
        return if (location.longitude < oldValue) location.longitude else oldValue
    }

    private fun calculateMinLatitude(oldRouteInfo: RouteInfoEntity?, location: Location): Double {
        val oldValue = oldRouteInfo?.minLatitude ?: return location.latitude
        return if (location.latitude < oldValue) location.latitude else oldValue
    }

    private fun calculateMaxLatitude(oldRouteInfo: RouteInfoEntity?, location: Location): Double {
        val oldValue = oldRouteInfo?.maxLatitude ?: return location.latitude
        return if (location.latitude > oldValue) location.latitude else oldValue
    }

    /**
     * Uses the raw fix speed, unlike the stored point, which zeroes low speeds.
     */
    private fun calculateMaxSpeed(oldRouteInfo: RouteInfoEntity?, location: Location): Float {
        val oldValue = oldRouteInfo?.maxSpeed ?: return location.speed
        return if (location.speed > oldValue) location.speed else oldValue
    }

    /**
     * Great-circle distance in meters, then oldLatLng moves to this fix; with no origin the step
     * is 0.
     */
    private fun Location.computeIncrementalDistance(): Double {
        val newLatLng = LatLng(this.latitude, this.longitude)
        val distanceDelta = oldLatLng?.let { SphericalUtil.computeDistanceBetween(it, newLatLng) } ?: 0.0
        oldLatLng = newLatLng
        return distanceDelta
    }

    private fun calculateMinSpeed(oldRouteInfo: RouteInfoEntity?, location: Location): Float {
        val oldValue = oldRouteInfo?.minSpeed ?: return location.speed
        return if (location.speed < oldValue) location.speed else oldValue
    }

    /**
     * Point count and name are read from the database on each call, so a name set through
     * updateRouteTripName is picked up.
     */
    private suspend fun updateExistingRouteInfo(
        currentRouteId: Long,
        oldRouteInfo: RouteInfoEntity?,
        location: Location,
    ): RouteInfoEntity {
        return RouteInfoEntity(
            identifier = currentRouteId,
            creationTime = location.getCreationTime(),
            distance = getDistance(oldRouteInfo, location),
            maxLatitude = calculateMaxLatitude(oldRouteInfo, location),
            maxLongitude = calculateMaxLongitude(oldRouteInfo, location),
            stoppedTime = stoppedTime,
            travelledTime = travelledTime.toDouble(),
            minLatitude = calculateMinLatitude(oldRouteInfo, location),
            minLongitude = calculateMinLongitude(oldRouteInfo, location),
            maxSpeed = calculateMaxSpeed(oldRouteInfo, location),
            maxElevation = calculateMaxAltitude(oldRouteInfo, location),
            minElevation = calculateMinAltitude(oldRouteInfo, location),
            minSpeed = calculateMinSpeed(oldRouteInfo, location),
            averageSpeedMoving = averageSpeedMoving,
            averageSpeedOverall = averageSpeedOverall,
            // The point is counted before it is inserted. A fix with the previous fix's time (the
            // replay on pause or stop) replaces that point, so it adds none.
            pointsCount = getPointCounts(currentRouteId) + if (location.time == oldLocation?.time) 0 else 1,
            name = getRouteNameById(currentRouteId) ?: "",
            endTime = 0,
            sendedToAnalytics = true
        )
    }

    private suspend fun getRouteNameById(id: Long): String? {
        return routeDBRepository.getRouteNameById(id)
    }

    private suspend fun getPointCounts(currentRouteId: Long): Long {
        return routeDBRepository.fetchPointsCount(currentRouteId).toLong()
    }

    /**
     * The next part will neither order its first fix against the paused one nor add the gap to the
     * distance.
     */
    private fun finishCurrentPartOfTrip() {
        oldLocation = null
        oldLatLng = null
    }

    private fun startNewPartOfTrip(location: Location) {
        oldLocation = null
        oldLatLng = null
        if (tripDomainModel == null) {
            tripDomainModel = createEmptyTripDataModel()
        }
        if (creationTime == null) {
            creationTime = location.time
        }
    }

    private fun createEmptyTripDataModel(): TripDomainModel {
        return TripDomainModel(
            elapsedTime = 0,
            travelTime = 0L,
            stoppedTime = 0L,
            distance = 0,
            altitude = 0.0,
            maxSpeed = 0f,
            averageSpeed = 0f,
            lat = 0.0,
            lng = 0.0,
            speed = 0f,
            name = "",
            creationTime = 0L
        )
    }

    private fun averageSpeed(routeInfo: RouteInfoEntity) {
        averageSpeedMoving = calculateAverageSpeed(AverageSpeed.MOVEMENT, routeInfo)
        averageSpeedOverall = calculateAverageSpeed(AverageSpeed.OVERALL, routeInfo)
    }

    /**
     * Acts only when an active trip id exists; the database is updated before the in-memory name.
     */
    suspend fun updateRouteTripName(tripName: String) {
        tripCache.getIdLastActiveTrip()?.let { id ->
            routeDBRepository.updateRouteTripName(id, tripName)
            name = tripName
        }
    }

    /**
     * Replaces the span covered by the simplified points and keeps the points before its first
     * timestamp and after its last, so fixes appended after sampling survive. Example: timestamps
     * [1,2,3,4,5,6] with simplified [1,3,5] give [1,3,5,6]. If a save changes the list in between,
     * the merge is rebuilt from a fresh read.
     */
    private fun updateCurrentWithSimplified(simplified: List<RoutePointEntity>) {
        while (true) {
            val old = _currentRoutePoints.value
            val start = simplified.first().timestamp
            val end = simplified.last().timestamp

            // takeWhile relies on the list being in time order.
            val head = old.takeWhile { it.timestamp < start }
            val tailIdx = old.indexOfLast { it.timestamp <= end }
            // If no point is at or before end, the whole old list follows the simplified points.
            val tail = if (tailIdx == -1) old else old.subList(tailIdx + 1, old.size)

            val merged = head + simplified + tail

            // compare-and-set
            if (_currentRoutePoints.compareAndSet(old, merged)) break
            // else: someone else updated concurrently → retry
        }
    }

    companion object {
        private val OPTIMIZATION_SAMPLE_DURATION = 10.minutes
    }
}
