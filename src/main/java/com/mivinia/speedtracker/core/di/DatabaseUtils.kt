/*
 * Holds the Room database name and builds a path under the app's external files directory.
 */
package com.mivinia.speedtracker.core.di

import android.content.Context

object DatabaseUtils {
    private const val DB_HISTORY_NAME = "logs"
    const val DB_NAME = "speedtracker_logs"

    fun getDbPath(context: Context) =
        "" + context.getExternalFilesDir(null) + "/Speedtracker/$DB_HISTORY_NAME"
}
