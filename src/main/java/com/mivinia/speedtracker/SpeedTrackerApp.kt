/*
 * Sets up process-wide services when the app starts: it stores itself in a static holder, then
 * starts the ad and in-app purchase SDKs, then Koin with all feature modules, and last plants a
 * logging tree and turns on crash collection. All of this runs in onCreate, so each step delays
 * the first screen. The order matters: Purchases is configured before Koin starts, and Timber
 * output reaches the planted tree only after initTimber runs near the end.
 */
package com.mivinia.speedtracker

import android.app.Application
import android.content.Context
import com.mivinia.speedtracker.about.presentation.di.aboutViewModelModule
import com.mivinia.speedtracker.core.di.analyticsModule
import com.mivinia.speedtracker.core.di.coroutineModule
import com.mivinia.speedtracker.core.di.appDBModule
import com.mivinia.speedtracker.core.di.dataStoreModule
import com.mivinia.speedtracker.di.decoratorModule
import com.mivinia.speedtracker.di.gatewayModule
import com.mivinia.speedtracker.di.infrastructureModel
import com.mivinia.speedtracker.di.repositoryModule
import com.mivinia.speedtracker.di.serviceModule
import com.mivinia.speedtracker.di.useCasesModule
import com.mivinia.speedtracker.di.viewModelModule
import com.mivinia.speedtracker.generalsettings.data.di.generalSettingsDataModule
import com.mivinia.speedtracker.generalsettings.domain.di.generalSettingsDomainModule
import com.mivinia.speedtracker.generalsettings.presentation.di.generalSettingsViewModelModule
import com.mivinia.speedtracker.google_maps.presentation.mapPresentationModule
import com.mivinia.speedtracker.pro_version.data.di.purchaseAppModule
import com.mivinia.speedtracker.pro_version.domain.di.purchaseAppDomainModule
import com.mivinia.speedtracker.route_info.data.routeInfoDataModule
import com.mivinia.speedtracker.route_info.domain.routeInfoDomainModule
import com.mivinia.speedtracker.route_info.presentation.routeInfoPresentationModule
import com.mivinia.speedtracker.route_info_data_export.data.routeInfoExportDataModule
import com.mivinia.speedtracker.route_info_data_export.domain.routeInfoExportDomainModule
import com.mivinia.speedtracker.route_info_data_export.presentation.routeInfoExportPresentationModule
import com.mivinia.speedtracker.route_info_details.data.routeInfoDetailsDataModule
import com.mivinia.speedtracker.route_info_details.domain.routeInfoDetailsDomainModule
import com.mivinia.speedtracker.speedometer.settings.data.speedometerSettingsDataModule
import com.mivinia.speedtracker.speedometer.settings.domain.speedometerSettingsDomainModule
import com.mivinia.speedtracker.speedometer.settings.presentation.settingsViewModelModule
import com.mivinia.speedtracker.trip_log.domain.di.tripLogDomainModule
import com.mivinia.speedtracker.trip_log.presentation.di.tripLogPresentationModule
import com.mivinia.speedtracker.utils.crashlytics.CrashlyticsReportingTree
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

class SpeedTrackerApp : Application() {

    override fun onCreate() {
        // The holder is set before super.onCreate so that the steps below already find it; reading
        // appInstance before this line throws, because the property is lateinit.
        appInstance = this
        super.onCreate()
        // This class plants its tree only later, in initTimber, so this message is logged only if
        // some tree was planted before onCreate.
        if (Timber.treeCount > 0) Timber.d("onCreate: SpeedTrackerApp!")
        initAds()
        // Purchases is configured before startKoin, so Purchases.sharedInstance is ready for any
        // object Koin builds afterwards.
        initRevenueCat()

        /** Init Koin DI **/
        startKoin {
            androidContext(this@SpeedTrackerApp)
            // Each feature brings its own data, domain and presentation modules; any type that
            // code asks Koin for must be defined in one of the modules listed here.
            modules(
                appDBModule,
                viewModelModule,
                repositoryModule,
                useCasesModule,
                infrastructureModel,
                serviceModule,
                dataStoreModule,
                coroutineModule,
                routeInfoDetailsDataModule,
                routeInfoDetailsDomainModule,
                routeInfoDataModule,
                routeInfoDomainModule,
                routeInfoPresentationModule,
                routeInfoExportDataModule,
                routeInfoExportDomainModule,
                routeInfoExportPresentationModule,
                mapPresentationModule,
                speedometerSettingsDataModule,
                speedometerSettingsDomainModule,
                settingsViewModelModule,
                generalSettingsDataModule,
                generalSettingsDomainModule,
                generalSettingsViewModelModule,
                tripLogDomainModule,
                tripLogPresentationModule,
                aboutViewModelModule,
                tripLogPresentationModule,
                purchaseAppDomainModule,
                purchaseAppModule,
                analyticsModule,
                decoratorModule,
                gatewayModule
            )
        }

        // Planted after the SDK set-up and the Koin start, so log calls made during those steps do
        // not reach this tree.
        initTimber()
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    private fun initAds() {
        // The do-not-sell flag is set before MobileAds.initialize, so the ad SDKs start with it
        // already in place.
        AppLovinPrivacySettings.setDoNotSell(true, this)
        MobileAds.initialize(this)
    }

    private fun initRevenueCat() {
        // The key comes from a string resource, and configure has to run before
        // Purchases.sharedInstance is read in the listener below.
        Purchases.configure(
            PurchasesConfiguration.Builder(this, getString(R.string.public_google_sdk_key)).build()
        )

        // The Firebase instance ID arrives asynchronously, so this listener may run after onCreate
        // returns; if the task fails, the ID is never passed to Purchases and only a warning is
        // logged.
        FirebaseAnalytics.getInstance(this).appInstanceId.addOnCompleteListener {
            if (it.isSuccessful) {
                Purchases.sharedInstance.setFirebaseAppInstanceID(it.result)
            } else {
                Timber.w("Revenue Cat Firebase initialisation failed!")
            }
        }
    }

    private fun initTimber() {
        // Each call plants another tree, so calling this twice would make every log call run
        // through the tree twice.
        Timber.plant(CrashlyticsReportingTree())
    }

    companion object {
        lateinit var appInstance: SpeedTrackerApp
    }
}
