/*
 * Drives the Pro screen under Robolectric for a free user, with a Koin graph built from a store
 * module holding one resubscribe subscription and the screen's view model. Before composing, the
 * test records the offer as shown once. It then waits for the Get premium text and taps the offer
 * row, the store subscriptions row and Get premium in that order. Each navigation callback appends
 * its own tag to one list, so the final equality checks both which callbacks fired and their
 * order. endApp runs after each test.
 */
package com.mivinia.speedtracker.paid

import com.mivinia.speedtracker.testing.inject
import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import com.mivinia.speedtracker.pro_version.presentation.screen.SpeedTrackerProScreen
import com.mivinia.speedtracker.pro_version.presentation.screen.SpeedTrackerProViewModel
import com.mivinia.speedtracker.ui.theme.MainTheme
import com.revenuecat.purchases.models.Period
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProScreenTest {
    // Effects run on the test's main thread, as on a device; by default they run where a flow emits
    @get:Rule
    val rule = createComposeRule(StandardTestDispatcher())

    @After
    fun tearDown() = endApp()

    /** Job 4: a free user whose resubscribe offer was shown before sees it, the store's subscriptions and Get premium. */
    @Test
    fun freeUserGetsTheOfferRowTheStoreSubscriptionsAndGetPremium() {
        // The offer has the id resubscribe-year and two yearly phases; the first passes 1 and a
        // lower amount, the second passes null and a higher one.
        val offer = subscription("resubscribe-year", phase(Period.Unit.YEAR, 1, 19_990_000), phase(Period.Unit.YEAR, null, 39_990_000))
        // The Pro screen's entry of ViewModelsModule, as it builds it
        startPaidKoin(storeModule(offer), module { viewModel { SpeedTrackerProViewModel(get(), get(), get()) } })
        // runBlocking makes the suspend call finish before setContent, so the stored count is
        // already there when the view model first reads it.
        runBlocking { inject<PurchaseRepository>().offerShownOnCount(1) }
        // Every callback writes a distinct tag, so a tap on the wrong row, such as back or
        // special, shows up in the list.
        val calls = mutableListOf<String>()
        rule.setContent {
            MainTheme(darkTheme = true) {
                SpeedTrackerProScreen(
                    onArrowBack = { calls += "back" },
                    onSpecialOfferClick = { calls += "special" },
                    onResubscribeOfferClick = { calls += "resubscribe" },
                    onGooglePlayClick = { calls += "store" },
                    onGetPremiumClick = { calls += "paywall" },
                )
            }
        }

        // The screen's data reaches it through the StandardTestDispatcher, so Get premium
        // appearing within 10 s is taken as the sign that the rows are loaded before any tap.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(app.getString(R.string.get_premium))).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.settings_speedtracker_pro_offer_title)).performClick()
        rule.onNodeWithText(app.getString(R.string.google_play_subscriptions)).performClick()
        rule.onNodeWithText(app.getString(R.string.get_premium)).performClick()
        // Exact list equality: a missing, extra or reordered callback fails the test.
        assertEquals(listOf("resubscribe", "store", "paywall"), calls)
    }
}
