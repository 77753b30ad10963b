/*
 * Checks under Robolectric, with a plain Application, that R.string.app_name keeps one fixed
 * generated id and still resolves to "SpeedTracker". Any resource change that shifts that id fails
 * the first assertion.
 */
package com.mivinia.speedtracker

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildSmokeTest {
    @Test
    fun appResourcesKeepTheirIds() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertEquals(2131886132, R.string.app_name)
        assertEquals("SpeedTracker", context.getString(R.string.app_name))
    }
}
