package com.mivinia.speedtracker.testing

import android.Manifest
import android.location.LocationManager
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.mivinia.speedtracker.core.database.AppDatabase
import com.mivinia.speedtracker.core.di.appDBModule
import com.mivinia.speedtracker.core.di.coroutineModule
import com.mivinia.speedtracker.core.di.dataStoreModule
import com.mivinia.speedtracker.di.gatewayModule
import com.mivinia.speedtracker.di.infrastructureModel
import com.mivinia.speedtracker.di.repositoryModule
import com.mivinia.speedtracker.di.serviceModule
import com.mivinia.speedtracker.di.useCasesModule
import com.mivinia.speedtracker.generalsettings.data.di.generalSettingsDataModule
import com.mivinia.speedtracker.infrastructure.location.client.FusedLocationStandIn
import com.mivinia.speedtracker.speedometer.settings.data.speedometerSettingsDataModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts Koin as SpeedTrackerApp does, with the modules of its list that are in the build (in its
 * order), and the fused-location stand-in in place of Play services.
 */
fun startApp() {
    val app = RuntimeEnvironment.getApplication()
    grantLocation()
    startKoin {
        androidContext(app)
        modules(
            appDBModule, repositoryModule, useCasesModule, infrastructureModel, serviceModule,
            dataStoreModule, coroutineModule, speedometerSettingsDataModule, generalSettingsDataModule,
            gatewayModule, FusedLocationStandIn.module,
        )
    }
}

/** The user allowed the app's location, and the GPS is on. */
fun grantLocation() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
}

inline fun <reified T : Any> inject(): T = KoinJavaComponent.get(T::class.java)

/** What the end of the process does: the app scope, the database and the DataStore go. */
fun stopApp() {
    inject<CoroutineScope>().cancel()
    inject<AppDatabase>().close()
    var store: Any = inject<DataStore<Preferences>>()
    while (true) {
        val fields = store.javaClass.declaredFields.onEach { it.isAccessible = true }
        fields.firstOrNull { CoroutineScope::class.java.isAssignableFrom(it.type) }
            ?.let { (it.get(store) as CoroutineScope).coroutineContext.job.let { job -> job.cancel(); runBlocking { job.join() } }; break }
        store = fields.first { DataStore::class.java.isAssignableFrom(it.type) }.get(store)
    }
    stopKoin()
}

/** Runs the main looper until the condition holds (other work runs on the app's own threads). */
fun waitUntil(timeoutMs: Long = 60_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) {
            "condition not met in $timeoutMs ms; threads:\n" + Thread.getAllStackTraces().entries
                .filter { (t, _) -> t.name.startsWith("Default") || t.name.startsWith("arch_disk_io") || t.name.startsWith("pool") }
                .joinToString("\n") { (t, st) -> t.name + ": " + st.take(12).joinToString(" < ") }
        }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
