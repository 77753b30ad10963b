/*
 * Drives LocationUpdatesService through a whole trip under Robolectric. A trip is made active
 * through LastTripData, and the service's start intent is taken from the shadow application and
 * fed to a built service. The test then reads the service's foreground notification back from the
 * shadow NotificationManager. The notification's first action intent is replayed as new start
 * commands to pause and then resume the trip, with the title, action label and trip state checked
 * after each. Stopping the trip must make the service stop itself.
 */
package com.mivinia.speedtracker.infrastructure.location

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import com.mivinia.speedtracker.data.enums.LastTripState
import com.mivinia.speedtracker.domain.LastTripData
import com.mivinia.speedtracker.testing.inject
import com.mivinia.speedtracker.testing.startApp
import com.mivinia.speedtracker.testing.stopApp
import com.mivinia.speedtracker.testing.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationUpdatesServiceTest {
    @After
    fun tearDown() = stopApp()

    @Test
    fun notificationShowsTheTripItsActionPausesAndResumesAndTheServiceStopsWithTheTrip() = runBlocking {
        startApp()
        val app = RuntimeEnvironment.getApplication()
        val trip = inject<LastTripData>()
        trip.startOrResumeTrip()
        // The service is started only once the trip is active, so its first notification shows a
        // recording trip.
        waitUntil { trip.tripState.value == LastTripState.ACTIVE }

        LocationUpdatesService.start(app)
        // In Robolectric, start only records the intent; nextStartedService hands that same intent
        // to the built service. Each later command gets a new start id (2, then 3).
        val controller = Robolectric.buildService(LocationUpdatesService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun shown() = notifications.getNotification(1010101)
        fun title() = shown()?.extras?.getString(Notification.EXTRA_TITLE)
        assertEquals(1010101, shadowOf(controller.get()).lastForegroundNotificationId)
        waitUntil { title() == "Recording trip" }
        assertEquals("Pause", shown().actions[0].title)

        // savedIntent is the intent wrapped in the action's PendingIntent. Sending it the first
        // time pauses the trip, and sending it again resumes it.
        val toggle = shadowOf(shown().actions[0].actionIntent).savedIntent
        controller.withIntent(toggle).startCommand(0, 2)
        waitUntil { title() == "Trip paused" && shown().actions[0].title == "Resume" }
        assertEquals(LastTripState.ACTIVE_ON_PAUSE, trip.tripState.value)
        controller.withIntent(toggle).startCommand(0, 3)
        waitUntil { trip.tripState.value == LastTripState.ACTIVE && title() == "Recording trip" }

        trip.stopTrip()
        waitUntil { shadowOf(controller.get()).isStoppedBySelf }
    }
}
