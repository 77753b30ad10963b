/*
 * Builds the ongoing, silent notification shown while location updates run, and registers the
 * low-importance channel it is posted to. createNotificationChannels must run before the
 * notification is shown on Android 8 and later. Both sides read the channel id from the same
 * string resource, so changing it in one place alone points the notification at a channel that was
 * never created.
 */
package com.mivinia.speedtracker.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.infrastructure.location.LocationUpdatesService

const val LOCATION_FOREGROUND_SERVICE_NOTIFICATION_ID = 1010101
/**
 * With FLAG_UPDATE_CURRENT, this fixed request code makes each rebuilt notification reuse and
 * refresh the same content PendingIntent instead of adding new ones.
 */
private const val LOCATION_REQUEST_CODE = 1

/**
 * A tap opens MainActivity by class name with FLAG_ACTIVITY_SINGLE_TOP, so an instance already on
 * top is reused. The action button is built only when actionButton is non-empty and sends
 * ACTION_TRIP_TOGGLE to LocationUpdatesService; otherwise null is passed to addAction.
 */
fun Context.buildLocationNotification(
    title: String = "",
    body: String = "",
    actionButton: String = "",
): Notification = NotificationCompat.Builder(
    this,
    getString(R.string.location_notification_channel_id)
)
    .setSmallIcon(R.drawable.ic_notification)
    .setColor(ContextCompat.getColor(this, R.color.notification))
    .setContentTitle(title)
    .setContentText(body)
    .setAutoCancel(false)
    .setSilent(true)
    .setOngoing(true)
    .setContentIntent(
        PendingIntent.getActivity(
            this,
            LOCATION_REQUEST_CODE,
            Intent().setClassName(this, "com.mivinia.speedtracker.MainActivity").also { it.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    ).addAction(
        if (actionButton.isNotEmpty())
            NotificationCompat.Action.Builder(
                android.R.drawable.ic_dialog_info,
                actionButton,
                PendingIntent.getService(
                    this,
                    0,
                    Intent(this, LocationUpdatesService::class.java).apply { action = "ACTION_TRIP_TOGGLE" },
                    PendingIntent.FLAG_IMMUTABLE,
                ),
            ).build()
        else
            null
    )
    .build()

fun Context.createNotificationChannels() = NotificationManagerCompat
    .from(this)
    .createNotificationChannels(
        listOf(
            createLocationNotificationChannel(),
        )
    )

private fun Context.createLocationNotificationChannel(): NotificationChannel {
    return NotificationChannel(
        getString(R.string.location_notification_channel_id),
        getString(R.string.notifications_service_channel),
        NotificationManager.IMPORTANCE_LOW,
    ).apply {
        // Clearing the channel sound matches setSilent on each notification built above.
        setSound(null, null)
    }
}
