package com.mivinia.speedtracker.about

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import com.mivinia.speedtracker.about.presentation.screen.AboutScreen
import com.mivinia.speedtracker.about.presentation.viewmodel.AboutViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AboutTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun rowsStartTheirIntents() {
        rule.setContent { AboutScreen(rememberNavController(), AboutViewModel()) }
        val started = { row: String ->
            rule.onNodeWithText(row).performClick()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }

        assertEquals("play.google.com", started("Our apps").data?.host)
        val mail = started("Email support")
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("SpeedTracker"))
        assertEquals("/privacy-policy/", started("Privacy policy").data?.path)
    }
}
