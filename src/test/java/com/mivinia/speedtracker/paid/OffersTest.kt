/*
 * Checks the special and resubscribe offer view models against products that subscription() builds
 * and storeModule serves, so no real store answers. Each test starts Koin with that module and
 * builds the view model from four Koin dependencies. It then waits until the offer state has been
 * computed from the pricing phases and checks the discount, period and both prices. Finally it
 * claims the offer and checks the navigation target. The special offer is rendered in Compose and
 * claimed through its button. The resubscribe offer is driven by calling onSubscribeClick directly
 * while its state flow is kept collected.
 */
package com.mivinia.speedtracker.paid

import com.mivinia.speedtracker.testing.waitUntil
import com.mivinia.speedtracker.testing.inject
import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.offer.ResubscribeOfferScreenUiState
import com.mivinia.speedtracker.offer.ResubscribeOfferViewModel
import com.mivinia.speedtracker.offer.SpecialOfferScreen
import com.mivinia.speedtracker.offer.SpecialOfferScreenUiState
import com.mivinia.speedtracker.offer.SpecialOfferViewModel
import com.mivinia.speedtracker.ui.theme.MainTheme
import com.revenuecat.purchases.models.Period
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.orbitmvi.orbit.compose.collectAsState
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OffersTest {
    // Effects run on the test's main thread, as on a device; by default they run where a flow emits
    @get:Rule
    val rule = createComposeRule(StandardTestDispatcher())

    @After
    fun tearDown() = endApp()

    /** Job 5: a week free, then 3 months at 1.99 instead of 4.99; claiming it buys that offer. */
    @Test
    fun specialOfferShowsItsDiscountAndPricesAndClaimingBuysIt() {
        // The phases are a free week, then three months at 1.99, then 4.99 a month with no end.
        // The asserted 60 matches 1 − 1.99/4.99 ≈ 0.60.
        val product = subscription(
            "new-special-3month-trial",
            phase(Period.Unit.WEEK, 1, 0), phase(Period.Unit.MONTH, 3, 1_990_000), phase(Period.Unit.MONTH, null, 4_990_000),
        )
        startPaidKoin(storeModule(product))
        startFirebase()
        val model = SpecialOfferViewModel(inject(), inject(), inject(), inject())
        rule.setContent {
            val state by model.collectAsState()
            MainTheme(darkTheme = true) { SpecialOfferScreen(uiState = state, onDismiss = {}, onSubscribeClick = model::onSubscribeClick) }
        }

        // The offer state arrives asynchronously, so the test waits until the 1.99 price is
        // actually rendered before reading it.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("USD 1.99", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        val offer = model.container.stateFlow.value.offerState
        assertEquals(listOf(60, 1, "USD 1.99", "USD 4.99"), listOf(offer.discount, offer.trialPeriod, offer.offerPrice, offer.regularPrice))
        rule.onNodeWithText(app.getString(R.string.offer_special_button)).performClick()
        // isLoading turning true shows that the click was handled before the navigation is read.
        rule.waitUntil { model.container.stateFlow.value.isLoading }
        val navigation = model.container.stateFlow.value.navigation as SpecialOfferScreenUiState.Navigation.OpenPurchase
        // subscription() builds a single option and makes it the default, so the purchase must
        // target exactly that offer.
        assertEquals(product.defaultOption, navigation.subscriptionOption)
    }

    @Test
    fun resubscribeOfferGivesAYearAtHalfPriceAndClaimingBuysIt() {
        // A first year at 19.99 against 39.99 a year gives the asserted 50 (1 − 19.99/39.99 ≈
        // 0.50).
        val product = subscription("resubscribe-year", phase(Period.Unit.YEAR, 1, 19_990_000), phase(Period.Unit.YEAR, null, 39_990_000))
        startPaidKoin(storeModule(product))
        val model = ResubscribeOfferViewModel(inject(), inject(), inject(), inject())
        // Subscribes on a background coroutine, so the ref-counted state flow has a collector
        // while the test polls stateFlow.
        collected(model.container.refCountStateFlow)

        // The discount stays 0 until the products have been loaded into the offer state.
        waitUntil(10_000) { model.container.stateFlow.value.offerState.discount != 0 }
        val offer = model.container.stateFlow.value.offerState
        assertEquals(listOf(50, 1, "USD 19.99", "USD 39.99"), listOf(offer.discount, offer.period, offer.offerPrice, offer.regularPrice))
        model.onSubscribeClick()
        waitUntil(10_000) { model.container.stateFlow.value.navigation != null }
        assertTrue(model.container.stateFlow.value.navigation is ResubscribeOfferScreenUiState.Navigation.OpenPurchase)
    }
}
