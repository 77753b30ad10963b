/*
 * Keeps location tracking alive as a foreground service for the duration of a trip, and keeps its
 * notification up to date from the gateway. Callers go through the companion start, which checks
 * permissions and sends ACTION_START. onStartCommand then either promotes the service to the
 * foreground or forwards a trip toggle to the gateway. Once the service is in the foreground, two
 * coroutines share one main scope: one refreshes the notification from each model, and the other
 * stops the service when the trip becomes NOT_ACTIVE. The isRunning flag keeps repeated starts
 * from launching these coroutines twice.
 */
package com.mivinia.speedtracker.infrastructure.location

import android.annotation.SuppressLint
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import com.mivinia.speedtracker.data.enums.LastTripState
import com.mivinia.speedtracker.location.LocationUpdatesGateway
import com.mivinia.speedtracker.location.NotificationUiState
import com.mivinia.speedtracker.notification.LOCATION_FOREGROUND_SERVICE_NOTIFICATION_ID
import com.mivinia.speedtracker.notification.buildLocationNotification
import com.mivinia.speedtracker.notification.createNotificationChannels
import com.mivinia.speedtracker.utils.checkSelfPermissions
import com.mivinia.speedtracker.utils.locationPermissions
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class LocationUpdatesService : Service() {

    companion object {

        private const val ACTION_START = "ACTION_START"
        /**
         * Public so that intents can be built with it elsewhere; onStartCommand forwards it to the
         * gateway's trip toggle.
         */
        const val ACTION_TRIP_TOGGLE = "ACTION_TRIP_TOGGLE"

        fun start(context: Context) {
            // Without location permissions no start is attempted, and the refusal is only logged.
            val isGranted = context.checkSelfPermissions(locationPermissions())
            if (isGranted) {
                val intent = Intent(context, LocationUpdatesService::class.java)
                intent.action = ACTION_START
                // A service started this way must soon call startForeground; the ACTION_START
                // branch of onStartCommand does this.
                ContextCompat.startForegroundService(context, intent)
            } else {
                Timber.i("Cannot start Location FGS. Permissions are not granted")
            }
        }
    }

    private val gateway: LocationUpdatesGateway by inject()

    /**
     * Coroutines run on the main thread. stopForeground and onDestroy both cancel this scope.
     */
    private val scope = MainScope()

    private val notificationManager by lazy {
        NotificationManagerCompat.from(applicationContext)
    }

    private val powerManager by lazy {
        // May be null; observeNotification then treats the screen as interactive.
        getSystemService<PowerManager>()
    }

    private val isRunning = MutableStateFlow(false)

    override fun onCreate() {
        super.onCreate()
        val isGranted = checkSelfPermissions(locationPermissions())
        Timber.i("LocationUpdatesService is creating. isGranted = $isGranted")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val isGranted = checkSelfPermissions(locationPermissions())
        Timber.i("LocationUpdatesService onStartCommand. isGranted = $isGranted")
        // A null intent or missing permissions skips all work and returns START_NOT_STICKY.
        return if (intent == null || !isGranted) {
            START_NOT_STICKY
        } else {
            when (intent.action) {
                ACTION_START -> {
                    startForeground()
                }

                ACTION_TRIP_TOGGLE -> {
                    gateway.onTripToggle()
                }
            }
            // Actions other than the two known ones do nothing and return the default result.
            super.onStartCommand(intent, flags, startId)
        }
    }

    private fun startForeground() {
        if (isRunning.value) {
            Timber.i("LocationUpdatesService is already running")
            return
        }

        createNotificationChannels()

        try {
            val notification = buildLocationNotification()
            ServiceCompat.startForeground(
                this,
                LOCATION_FOREGROUND_SERVICE_NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
            // Set only after startForeground succeeds, so a failed attempt leaves the flag false
            // and a later start can try again.
            isRunning.value = true
            observeNotification()
            launchAndWaitTermination()
        } catch (e: Exception) {
            // This exception type exists only on Android S and above, so the version check comes
            // before the type test. Only this refusal is logged; any other exception is rethrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && e is ForegroundServiceStartNotAllowedException
            ) {
                // App is not allowed to start FGS (for example, app in background)
                Timber.e(e)
            } else {
                throw e
            }
        }
    }

    fun stopForeground() {
        stopSelf()
        isRunning.value = false
        // Cancelling the scope's job ends both the notification observer and the termination
        // waiter.
        scope.coroutineContext.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        // Also clears the gateway, in addition to cancelling the scope, whenever the service is
        // destroyed.
        gateway.clear()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    @SuppressLint("MissingPermission")
    private fun observeNotification() {
        // Each model is posted under the foreground notification's ID, replacing it. A model is
        // skipped when notifications are disabled or isInteractive is false.
        gateway.notificationModel
            .onEach { model ->
                notificationManager
                    .takeIf { it.areNotificationsEnabled() }
                    ?.takeIf { powerManager?.isInteractive != false }
                    ?.notify(LOCATION_FOREGROUND_SERVICE_NOTIFICATION_ID, toNotification(model))
            }.launchIn(scope)
    }

    private fun launchAndWaitTermination() {
        // first suspends until NOT_ACTIVE appears. If that is already the first value, the service
        // stops right away.
        scope.launch {
            // Wait to stop FGS on NOT_ACTIVE state
            gateway.tripState
                .first { it == LastTripState.NOT_ACTIVE }
                .also { stopForeground() }
        }
    }

    /**
     * Each text is resolved against the application context.
     */
    private fun toNotification(model: NotificationUiState): Notification {
        return buildLocationNotification(
            title = model.title.asString(applicationContext),
            body = model.body.asString(applicationContext),
            actionButton = model.button.asString(applicationContext)
        )
    }
}
