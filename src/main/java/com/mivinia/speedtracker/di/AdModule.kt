/*
 * Koin module providing one shared OpenAdManager, built from the application and the Koin property
 * under AD_OPEN_AD_ID_KEY, with init called on creation.
 */
package com.mivinia.speedtracker.di

import com.mivinia.speedtracker.utils.ad.OpenAdManager

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

const val AD_OPEN_AD_ID_KEY = "AD_OPEN_AD_ID_KEY"
val appAdModule = module {
    single {
        OpenAdManager(
            androidApplication(),
            getProperty(AD_OPEN_AD_ID_KEY)
        ).apply {
            init()
        }
    }
}
