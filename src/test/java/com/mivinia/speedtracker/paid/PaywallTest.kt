package com.mivinia.speedtracker.paid

import android.app.Application
import androidx.activity.ComponentActivity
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
import com.mivinia.speedtracker.pro_version.presentation.screen.PayWallDialogPortrait
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.CloseAndShowRestorePurchase
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.ExecutePurchase
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PayWallDialogViewModel
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.ProductInfo
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PurchaseFlow
import com.mivinia.speedtracker.ui.theme.MainTheme
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.TestStoreProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaywallTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() = stopKoin()

    /** Job 1: the billing service is absent, so no product is offered; a buy tap asks for the purchase. */
    @Test
    fun unpaidUserGetsNoProductsAndABuyTapAsksForThePurchase() {
        startPaidKoin(payWallPresentationModule)
        configurePurchases()
        val model = inject<PayWallDialogViewModel>()
        val effects = collected(model.container.sideEffectFlow)
        // What PayWallDialog does when it opens from the trip log
        model.checkIsPro(includeOneTimePurchase = false)
        model.setPurchaseFlow(PurchaseFlow.TRIP_LOG)
        waitUntil { model.state.value != null }
        assertEquals(false, model.state.value!!.isPro)
        assertTrue(model.state.value!!.productInfoList.isEmpty())

        rule.setContent {
            MainTheme(darkTheme = true) {
                PayWallDialogPortrait({ model.onPurchaseClick(PurchaseFlow.TRIP_LOG) }, {}, model.state.value, {})
            }
        }
        rule.onNodeWithText(app.getString(R.string.no_ads)).assertExists()
        rule.onNodeWithText(app.getString(R.string.subscribe)).performClick()
        waitUntil { effects.isNotEmpty() }
        assertEquals(listOf(ExecutePurchase), effects)
        assertEquals(PurchaseFlow.TRIP_LOG, inject<BillingHelper>().purchaseFlow)
    }

    @Test
    fun monthlyProductIsPreselectedAndTheYearlyOneShowsItsDiscountRoundedUpToFive() {
        val yearly = TestStoreProduct("y", "Year", "Year", "", price(29_990_000), Period(1, Period.Unit.YEAR, "P1Y"))
        val monthly = TestStoreProduct("m", "Month", "Month", "", price(4_990_000), Period(1, Period.Unit.MONTH, "P1M"))
        startPaidKoin(payWallPresentationModule, storeModule(yearly, monthly, lifetime()))
        val model = inject<PayWallDialogViewModel>()

        model.checkIsPro(includeOneTimePurchase = false)
        waitUntil { model.state.value != null }

        val state = model.state.value!!
        assertEquals(listOf(yearly, monthly), state.productInfoList.map { it.storeProduct })
        assertEquals(monthly, state.selectedItem!!.storeProduct)
        assertEquals("USD 4.99", state.selectedItem!!.totalPrice)
        // 12 x 4.99 = 59.88 a year against 29.99: 49.9 % is shown as 50 %
        assertEquals(listOf(50, null), state.productInfoList.map { it.discount })
    }

    /** Only the test's own call makes this user Pro: the purchase state cached on the device. */
    @Test
    fun proUserGetsRestoredInsteadOfAPurchase() {
        startPaidKoin(payWallPresentationModule)
        runBlocking { inject<PurchaseStateDataStore>().setAppPurchaseState(isPurchased = true) }
        val model = inject<PayWallDialogViewModel>()
        val effects = collected(model.container.sideEffectFlow)

        model.onPurchaseClick(PurchaseFlow.DRAWER)

        waitUntil { effects.isNotEmpty() }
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

        waitUntil(20_000) { ShadowLog.getLogs().any { "Billing is disconnected and purchase methods won't work" in it.msg } }
        assertNull(result)
        assertNull(inject<BillingHelper>().purchaseState.value)
        assertFalse(awaitResult { inject<PurchaseRepository>().getIsAppPurchased() })
    }
}
