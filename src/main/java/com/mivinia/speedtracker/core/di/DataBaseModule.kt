/*
 * Registers a Koin module holding one Room AppDatabase and its RouteDBDao, both singletons. The
 * database is built from a file under external storage when that file is readable, and is upgraded
 * with the listed migrations.
 */
package com.mivinia.speedtracker.core.di

import android.app.Application
import androidx.room.Room

import com.mivinia.speedtracker.core.database.AppDatabase
import com.mivinia.speedtracker.core.database.MIGRATION_3_4
import com.mivinia.speedtracker.core.database.MIGRATION_4_5
import com.mivinia.speedtracker.core.database.MIGRATION_5_6
import com.mivinia.speedtracker.core.database.MIGRATION_7_8
import com.mivinia.speedtracker.data.database.dao.RouteDBDao

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val appDBModule = module {
    single<AppDatabase> { provideDataBase(androidApplication()) }
    // get() resolves the AppDatabase singleton above, so every RouteDBDao comes from the same
    // database instance.
    single<RouteDBDao> { provideDataRouteDao(get()) }

}

@Suppress("NOTHING_TO_INLINE")
private inline fun provideDataBase(app: Application): AppDatabase =
    Room
        .databaseBuilder(app, AppDatabase::class.java, DatabaseUtils.DB_NAME)
        .migrateFromExternal(app)
        .addMigrations(MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_7_8)
        .build()

@Suppress("NOTHING_TO_INLINE")
private inline fun provideDataRouteDao(database: AppDatabase): RouteDBDao = database.routeDBDao()
