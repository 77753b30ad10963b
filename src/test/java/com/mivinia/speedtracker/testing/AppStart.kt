package com.mivinia.speedtracker.testing

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.mivinia.speedtracker.domain.usecase.consent.SaveConsentUseCase
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import kotlinx.coroutines.runBlocking
import java.lang.reflect.Method
import org.junit.rules.ExternalResource
import com.mivinia.speedtracker.paid.endApp
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import com.mivinia.speedtracker.infrastructure.location.client.FusedLocationStandIn
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation

/**
 * Starts the app as Android does: the manifest's Application is created after the manifest's
 * content providers (Firebase's init provider), which Robolectric skips unless its test environment
 * is asked to install them. Test classes also carry @LazyApplication(LazyLoad.ON), so that
 * [PrepareDevice] runs before the Application exists.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/**
 * What the device does before the app's first start: the manifest's normal permissions are granted,
 * and a crash is logged as Android logs it (with no default handler, Crashlytics' handler ends the
 * test JVM). Robolectric binds a service with a null binder, which Firebase Sessions' client can't
 * take, so its lifecycle service is declared unbindable (the client then waits as for a service
 * that isn't up); so is Play's billing service, which is absent here.
 */
fun prepareDevice() {
    Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("FATAL EXCEPTION: ${thread.name}\n${e.stackTraceToString()}") }
    val instrumentation = Shadow.extract<ShadowInstrumentation>(InstrumentationRegistry.getInstrumentation())
    fun call(name: String, type: Class<*>, arg: Any) =
        ShadowInstrumentation::class.java.getDeclaredMethod(name, type).apply { isAccessible = true }.invoke(instrumentation, arg)
    call("grantPermissions", Array<String>::class.java,
        arrayOf(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK))
    call("declareComponentUnbindable", ComponentName::class.java,
        ComponentName("com.mivinia.speedtracker", "com.google.firebase.sessions.SessionLifecycleService"))
    // No Play Store here: its billing service can't be bound, as on a device without it
    call("declareActionUnbindable", String::class.java, "com.android.vending.billing.InAppBillingService.BIND")
}

/** Ordered before the rule that launches the activity. */
class PrepareDevice : ExternalResource() {
    override fun before() {
        prepareDevice()
    }

    /** What the end of the process does (Koin's context, the app's stores and RevenueCat would outlive the test). */
    override fun after() {
        try { endAnalyticsWaits(); endApp() } finally { stopKoin() }
    }
}

/**
 * SpeedTrackerApp asks Firebase Analytics for the app instance id and hands it to RevenueCat on the main
 * thread. With no measurement service the request waits 120 s, so its answer would reach a later test, one
 * where RevenueCat isn't configured: the wait is ended here, and the answer handed on while it still is.
 */
private fun endAnalyticsWaits() {
    val waiting = Thread.getAllStackTraces().filter { (_, stack) -> stack.any { it.className.startsWith("com.google.firebase.analytics.") } }.keys
    waiting.forEach { it.interrupt() }
    waitUntil { waiting.none { thread -> thread.stackTrace.any { it.className.startsWith("com.google.android.gms.tasks.") } } }
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * A user who went through onboarding before, on a device whose location comes from
 * [FusedLocationStandIn]: consent given for this consent version, the location
 * page and the paywall shown; with [location], the location allowed and the GPS on.
 * Creates the app (as the process start does) before the activity rule.
 */
class ReturningUser(private val location: Boolean = false) : ExternalResource() {
    override fun before() {
        ApplicationProvider.getApplicationContext<Application>()
        if (location) grantLocation()
        loadKoinModules(FusedLocationStandIn.module)
        runBlocking { inject<SaveConsentUseCase>()() }
        inject<GeneralSettingsUseCase>().apply { setIsLocationShown(); setPaywallShown() }
    }
}
