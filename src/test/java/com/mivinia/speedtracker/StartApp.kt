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
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The README's start command: starts the app as Android does (the manifest's Application, then the
 * launcher activity by its launcher intent), lets it settle and writes a picture of the window to
 * target/start-first-screen.png; then goes through the onboarding and writes the Trip screen to
 * target/start.png. Not one of the tests (its name matches none of surefire's test patterns).
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SpeedTrackerApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    /** Taps the topmost close icon on screen (the closed drawer lies left of it). */
    private fun closeTopLeft() {
        val icons = rule.onAllNodes(hasClickAction() and hasContentDescription(""))
        icons[icons.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.left >= 0 }
            .minBy { it.value.boundsInRoot.top + it.value.boundsInRoot.left }.index].performClick()
        settle()
    }

    @Test
    fun start() {
        prepareDevice()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        loadKoinModules(FusedLocationStandIn.module)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<MainActivity>(launcher).use { scenario ->
            settle()
            scenario.onActivity { writePng(it, File("target/start-first-screen.png")) }
            // A first start shows the onboarding: it is taken as a user takes it
            rule.onNode(isToggleable()).performClick()
            rule.onNodeWithText("Next").performClick()
            settle()
            repeat(2) { closeTopLeft() } // the location page, then the paywall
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
