@file:JvmName("DatabaseUtilsKt")

package com.mivinia.speedtracker.core.di

import android.content.Context

import androidx.room.RoomDatabase
import androidx.room.RoomDatabase.Builder

import java.io.File
import java.util.concurrent.CancellationException

import timber.log.Timber

fun <T : RoomDatabase> Builder<T>.migrateFromExternal(context: Context) =
    createFromFileSafely(
        context = context,
        filePath = DatabaseUtils.getDbPath(context)
    )

/**
 * Prepopulates from [filePath] when it is readable; other errors are logged and the builder is returned unchanged.
 */
fun <T : RoomDatabase> Builder<T>.createFromFileSafely(context: Context, filePath: String): Builder<T> = try {
    // A missing or unreadable file gives null, so no prepopulation happens.
    val file = context.getDatabasePath(filePath).takeIf(File::canRead)
    file?.let { createFromFile(it) }
    this
} catch (e: CancellationException) {
    // Cancellation is rethrown rather than logged, so it still stops the caller.
    throw e
} catch (e: Exception) {
    Timber.e(e)
    this
}
