package com.mivinia.speedtracker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mivinia.speedtracker.testing.AppRunner
import com.mivinia.speedtracker.testing.prepareDevice
import com.mivinia.speedtracker.infrastructure.location.client.FusedLocationStandIn
import java.io.File
import org.koin.core.context.loadKoinModules
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The README's start command: starts the app as Android does (the manifest's Application, then the
 * launcher activity by its launcher intent), lets it settle and writes a picture of the window to
 * target/start-first-screen.png; then takes the onboarding's steps, starts the activity again and
 * writes the Trip screen to target/start.png. Not one of the tests (its name matches none of surefire's test patterns).
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SpeedTrackerApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartApp {
    @Test
    fun start() {
        prepareDevice()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        loadKoinModules(FusedLocationStandIn.module)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<MainActivity>(launcher).use { scenario ->
            settle()
            scenario.onActivity { writePng(it, File("target/start-first-screen.png")) }
            // A first start shows the onboarding: its steps are taken as their buttons take them
            scenario.onActivity { it.onboardingViewModel.onAnalyticsConsentGranted() }
            settle()
            scenario.onActivity { it.onboardingViewModel.onLocationDone() }
            settle()
            scenario.onActivity { it.onboardingViewModel.onPaywallDone() }
            settle()
        }
        // The next start skips what was done
        ActivityScenario.launch<MainActivity>(launcher).use { scenario ->
            settle()
            scenario.onActivity { writePng(it, File("target/start.png")) }
        }
    }

    companion object {
        /** Runs the main looper for a while, giving the app's own threads time to finish. */
        fun settle(millis: Long = 5_000) {
            val end = System.currentTimeMillis() + millis
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        fun writePng(activity: Activity, file: File) {
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Wrote ${file.absolutePath} (${view.width}x${view.height}), showing ${activity.javaClass.name}")
        }
    }
}
