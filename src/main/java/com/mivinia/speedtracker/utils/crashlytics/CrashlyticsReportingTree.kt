/*
 * Sends Timber log calls of INFO priority and above to Firebase Crashlytics. Errors are recorded
 * as exceptions, and other priorities are added to the log as text lines.
 */
package com.mivinia.speedtracker.utils.crashlytics

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsReportingTree : Timber.Tree() {
    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        throwable: Throwable?,
    ) {
        if (priority < Log.INFO) return

        if (priority == Log.ERROR) {
            // Without a throwable, the message is wrapped in an Exception so the error is still
            // recorded.
            FirebaseCrashlytics.getInstance().recordException(throwable ?: Exception(message))
        } else {
            FirebaseCrashlytics.getInstance().log("priority: $priority; tag: $tag; message: $message")
        }
    }
}
