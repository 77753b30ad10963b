/*
 * Koin module that provides a single Analytics built from the Context, plus a single
 * TrackingHelper that receives it.
 */
package com.mivinia.speedtracker.core.di

import android.content.Context
import com.mivinia.speedtracker.analytics.Analytics
import com.mivinia.speedtracker.analytics.TrackingHelper
import org.koin.dsl.module

val analyticsModule = module {
    single { Analytics(get<Context>()) }
    single { TrackingHelper(get<Analytics>()) }
}
