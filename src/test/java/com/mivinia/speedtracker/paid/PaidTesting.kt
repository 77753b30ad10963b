package com.mivinia.speedtracker.paid

import android.Manifest
import android.content.ComponentName
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.util.Log
import com.android.billingclient.api.ProductDetails
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.core.di.analyticsModule
import com.mivinia.speedtracker.core.di.appDBModule
import com.mivinia.speedtracker.core.di.coroutineModule
import com.mivinia.speedtracker.core.di.dataStoreModule
import com.mivinia.speedtracker.di.decoratorModule
import com.mivinia.speedtracker.di.repositoryModule
import com.mivinia.speedtracker.di.useCasesModule
import com.mivinia.speedtracker.pro_version.data.di.purchaseAppModule
import com.mivinia.speedtracker.pro_version.domain.di.purchaseAppDomainModule
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.models.GoogleStoreProduct
import com.revenuecat.purchases.models.GoogleSubscriptionOption
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.RecurrenceMode
import com.revenuecat.purchases.models.SubscriptionOptions
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.mivinia.speedtracker.data.repository.impl.PurchaseRepositoryImpl
import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import com.revenuecat.purchases.models.StoreProduct
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import com.mivinia.speedtracker.testing.stopApp
import com.mivinia.speedtracker.testing.waitUntil
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

val app get() = RuntimeEnvironment.getApplication()

/** Koin as SpeedTrackerApp starts it, with the modules of its list that this area needs and that are built. */
fun startPaidKoin(vararg more: Module) {
    startKoin {
        androidContext(app)
        modules(
            appDBModule, repositoryModule, useCasesModule, dataStoreModule, coroutineModule,
            purchaseAppDomainModule, purchaseAppModule, analyticsModule, decoratorModule, *more,
        )
    }
}

/** Ends the app as the other areas' tests do (the app scope, database and DataStore), if it was started, and RevenueCat. */
fun endApp() {
    if (GlobalContext.getOrNull() != null) stopApp()
    if (!Purchases.isConfigured) return
    Purchases.sharedInstance.close()
    Purchases::class.java.getDeclaredField("backingFieldSharedInstance").apply { isAccessible = true }.set(null, null)
}

/** RevenueCat configured as SpeedTrackerApp does; here the billing service is absent and the network unreachable. */
fun configurePurchases() {
    shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
    Purchases.configure(PurchasesConfiguration.Builder(app, app.getString(R.string.public_google_sdk_key)).build())
}

/**
 * The default Firebase app from the app's own strings, with what a Gradle build's manifest merge
 * gives it (the library manifests are not merged here): the component registrars, the Play
 * services version and the measurement service, in each test's package manager. The app starts
 * once, as in an app's process: the Firebase SDKs keep their state in statics, which outlive a test.
 */
fun startFirebase() {
    val pm = shadowOf(app.packageManager)
    pm.addOrUpdateService(ServiceInfo().apply {
        packageName = app.packageName
        name = "com.google.firebase.components.ComponentDiscoveryService"
        metaData = Bundle().apply {
            listOf(
                "FirebaseCommonKtxRegistrar", "abt.component.AbtRegistrar", "analytics.connector.internal.AnalyticsConnectorRegistrar",
                "crashlytics.CrashlyticsRegistrar", "datatransport.TransportRegistrar",
                "installations.FirebaseInstallationsRegistrar", "remoteconfig.RemoteConfigRegistrar",
            ).forEach { putString("com.google.firebase.components:com.google.firebase.$it", "com.google.firebase.components.ComponentRegistrar") }
        }
    })
    listOf("AppMeasurementService", "AppMeasurementJobService").forEach {
        pm.addOrUpdateService(ServiceInfo().apply { packageName = app.packageName; name = "com.google.android.gms.measurement.$it"; enabled = true })
    }
    pm.addReceiverIfNotPresent(ComponentName(app.packageName, "com.google.android.gms.measurement.AppMeasurementReceiver"))
    val info = pm.getInternalMutablePackageInfo(app.packageName).applicationInfo!!
    info.metaData = Bundle().apply { putInt("com.google.android.gms.version", 12451000) }
    app.applicationInfo.metaData = info.metaData
    shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
    // Analytics' log tells the consent and user properties it is given
    ShadowLog.setLoggable("FA", Log.VERBOSE)
    if (FirebaseApp.getApps(app).isNotEmpty()) return
    val handler = Thread.getDefaultUncaughtExceptionHandler()
    FirebaseApp.initializeApp(
        app,
        FirebaseOptions.Builder()
            .setApplicationId(app.getString(R.string.google_app_id))
            .setApiKey(app.getString(R.string.google_api_key))
            .setProjectId(app.getString(R.string.project_id))
            .setGcmSenderId(app.getString(R.string.gcm_defaultSenderId))
            .build(),
    )
    // Crashlytics' crash handler ends the process (System.exit), here the test run's.
    Thread.setDefaultUncaughtExceptionHandler(handler)
}

/**
 * The store's answer (RevenueCat is unreachable here) for a user who never bought anything: these
 * products; everything else is the app's own repository.
 */
fun storeModule(vararg products: StoreProduct) = module {
    single<PurchaseRepository> {
        object : PurchaseRepository by PurchaseRepositoryImpl(get(), get(), get(), get(), get(), get(), get()) {
            override suspend fun getProductList() = products.toList()
            override suspend fun hasSubscriptionsInPurchaseHistory() = false
            override suspend fun allPurchasedProductIds() = emptySet<String>()
        }
    }
}

/** The given events as they reach Firebase Analytics, seen through its connector as in-app messaging sees them. */
fun analyticsEvents(vararg names: String): List<String> {
    val seen = Collections.synchronizedList(mutableListOf<String>())
    FirebaseApp.getInstance().get(AnalyticsConnector::class.java)
        .registerAnalyticsConnectorListener("fiam") { _, extras -> extras?.getString("events")?.let { seen += it } }!!
        .registerEventNames(names.toSet())
    return seen
}

fun <T> collected(flow: Flow<T>): List<T> =
    Collections.synchronizedList(mutableListOf<T>()).also { CoroutineScope(Dispatchers.Default).launch { flow.collect(it::add) } }

/** Runs the block off the main thread while the main looper runs (RevenueCat answers on it). */
fun <T> awaitResult(block: suspend () -> T): T {
    var result: Result<T>? = null
    CoroutineScope(Dispatchers.Default).launch { result = runCatching { block() } }
    waitUntil(20_000) { result != null }
    return result!!.getOrThrow()
}

/** Play Billing's product details, as the store would send them (its constructor is the library's own). */
fun productDetails(id: String, type: String): ProductDetails =
    ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
        .newInstance("""{"productId":"$id","type":"$type","title":"Pro","name":"Pro","description":"",
            "oneTimePurchaseOfferDetails":{"priceAmountMicros":9990000,"priceCurrencyCode":"USD","formattedPrice":"USD 9.99"}}""")

/** The one-time (lifetime) product of the store. */
fun lifetime() = GoogleStoreProduct(
    "com.vallarel.speedtrackerinapp", null, ProductType.INAPP, price(9_990_000), "Pro", "Pro", "", null, null, null,
    productDetails("com.vallarel.speedtrackerinapp", "inapp"),
)

fun price(micros: Long) = Price("USD %.2f".format(micros / 1e6), micros, "USD")

fun phase(unit: Period.Unit, cycles: Int?, micros: Long) =
    PricingPhase(
        Period(1, unit, "P1" + unit.name.first()),
        if (cycles == null) RecurrenceMode.INFINITE_RECURRING else RecurrenceMode.FINITE_RECURRING, cycles, price(micros),
    )

/** A subscription product of the store with one offer (id "base:[offerId]") of the given phases. */
fun subscription(offerId: String, vararg phases: PricingPhase): GoogleStoreProduct {
    val details = productDetails("com.vallarel.speedtracker.pro", "subs")
    val option = GoogleSubscriptionOption("com.vallarel.speedtracker.pro", "base", offerId, phases.toList(), emptyList(), details, "token")
    val full = phases.last()
    return GoogleStoreProduct(
        "com.vallarel.speedtracker.pro", "base", ProductType.SUBS, full.price, "Pro", "Pro", "", full.billingPeriod,
        SubscriptionOptions(listOf(option)), option, details,
    )
}
