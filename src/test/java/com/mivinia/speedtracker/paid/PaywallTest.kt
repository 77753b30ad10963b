/*
 * Covers the paywall and the purchase path with the store either replaced or unreachable. The
 * first test renders PayWallDialog, opened from the trip log, over storeModule's yearly, monthly
 * and lifetime products. It checks the savings label and both period labels, then taps subscribe
 * to see which product reaches the purchase callback. The second test marks the user as purchased
 * in PurchaseStateDataStore and expects the view model to send CloseAndShowRestorePurchase instead
 * of buying. The third runs PurchaseProVersionUseCase with RevenueCat configured but no billing
 * service, and checks that no result, purchase state or purchased flag appears. endApp ends Koin
 * and RevenueCat after each test.
 */
package com.mivinia.speedtracker.paid

import com.mivinia.speedtracker.testing.waitUntil
import com.mivinia.speedtracker.testing.inject
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.data.dataStore.purchase.PurchaseStateDataStore
import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import com.mivinia.speedtracker.pro_version.domain.BillingHelper
import com.mivinia.speedtracker.pro_version.domain.PurchaseResult
import com.mivinia.speedtracker.pro_version.domain.usecase.PurchaseProVersionUseCase
import com.mivinia.speedtracker.pro_version.presentation.di.payWallPresentationModule
import com.mivinia.speedtracker.pro_version.presentation.screen.PayWallDialog
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.CloseAndShowRestorePurchase
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PayWallDialogViewModel
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.ProductInfo
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PurchaseFlow
import com.mivinia.speedtracker.trip.startLiveTripApp
import com.mivinia.speedtracker.trip.waitForText
import com.mivinia.speedtracker.ui.theme.MainTheme
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.TestStoreProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaywallTest {
    // Effects run on the test's main thread, as on a device; by default they run where a flow emits
    @get:Rule
    val rule = createComposeRule(StandardTestDispatcher())

    @After
    fun tearDown() = endApp()

    /** Job 1: the paywall as the navigation graph opens it from the trip log, with the store's products. */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: Robolectric's default one hides the buy button
    fun paywallListsTheStoreProductsAndBuysTheMonthlyOne() {
        val yearly = TestStoreProduct("y", "Year", "Year", "", price(29_990_000), Period(1, Period.Unit.YEAR, "P1Y"))
        val monthly = TestStoreProduct("m", "Month", "Month", "", price(4_990_000), Period(1, Period.Unit.MONTH, "P1M"))
        startLiveTripApp()
        // Added after startLiveTripApp, so this PurchaseRepository joins the started graph and the
        // paywall lists these three products.
        loadKoinModules(storeModule(yearly, monthly, lifetime()))
        val bought = mutableListOf<ProductInfo?>()
        rule.setContent {
            MainTheme(darkTheme = true) {
                // The purchase callback only records the chosen ProductInfo, so tapping subscribe
                // starts no real purchase.
                PayWallDialog(
                    purchase = { bought += it }, mainViewModel = koinViewModel(), onPurchaseObtained = {}, onRestoreObtained = {},
                    closeScreen = {}, closeScreenAndShowRestored = {}, onBack = {}, purchaseFlow = PurchaseFlow.TRIP_LOG,
                    includeOneTimePurchase = false,
                )
            }
        }

        // 12 x 4.99 = 59.88 a year against 29.99: 49.9 % is shown as 50 %
        rule.waitForText(app.getString(R.string.save_x_percent, 50))
        rule.onNodeWithText(app.getString(R.string.paywall_subscription_period_year)).assertExists()
        rule.onNodeWithText(app.getString(R.string.paywall_subscription_period_month)).assertExists()
        rule.onNodeWithText(app.getString(R.string.subscribe)).performClick()
        // The main looper runs only when the rule waits for idle (the view model answers there)
        rule.waitUntil(10_000) { rule.waitForIdle(); bought.isNotEmpty() }
        assertEquals(monthly, bought.single()!!.storeProduct)
        // BillingHelper must keep the flow the paywall was opened from.
        assertEquals(PurchaseFlow.TRIP_LOG, inject<BillingHelper>().purchaseFlow)
    }

    /** Only the test's own call makes this user Pro: the purchase state cached on the device. */
    @Test
    fun proUserGetsRestoredInsteadOfAPurchase() {
        startPaidKoin(payWallPresentationModule)
        // This cached flag is the only thing that makes the user Pro; the store module is not
        // loaded.
        runBlocking { inject<PurchaseStateDataStore>().setAppPurchaseState(isPurchased = true) }
        val model = inject<PayWallDialogViewModel>()
        // Side effects are collected on a background coroutine, so they are kept even while the
        // main thread is busy polling.
        val effects = collected(model.container.sideEffectFlow)

        model.onPurchaseClick(PurchaseFlow.DRAWER)

        waitUntil(10_000) { effects.isNotEmpty() }
        assertEquals(listOf(CloseAndShowRestorePurchase), effects)
    }

    /** The billing service is absent: RevenueCat gets the purchase but Play's purchase sheet never opens. */
    @Test
    fun buyingWithoutTheBillingServiceLeavesTheUserFree() {
        startPaidKoin()
        configurePurchases()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var result: PurchaseResult? = null

        CoroutineScope(Dispatchers.Main).launch {
            result = inject<PurchaseProVersionUseCase>()(activity, ProductInfo("", "", "", null, lifetime()))
        }

        // This RevenueCat log line shows that the purchase reached it and stopped at the missing
        // billing service.
        waitUntil(20_000) { ShadowLog.getLogs().any { "Billing is disconnected and purchase methods won't work" in it.msg } }
        // A null result, together with no purchase state, means the purchase never completed.
        assertNull(result)
        assertNull(inject<BillingHelper>().purchaseState.value)
        // awaitResult runs the repository call off the main thread, because RevenueCat answers on
        // the main looper.
        assertFalse(awaitResult { inject<PurchaseRepository>().getIsAppPurchased() })
    }
}
