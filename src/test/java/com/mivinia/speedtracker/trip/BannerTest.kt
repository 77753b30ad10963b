package com.mivinia.speedtracker.trip

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mivinia.speedtracker.pro_version.domain.BillingHelper
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PurchaseFlow
import com.mivinia.speedtracker.testing.inject
import org.junit.Assert.assertEquals
import org.junit.Test

/** TripScreen's banner for a free user. */
@OptIn(ExperimentalTestApi::class)
class BannerTest : LiveTripAppTest() {
    @Test
    fun aFreeUsersFailedAdGivesWayToTheUpgradeBannerThatOpensThePaywall() {
        rule.waitForText("Start trip")
        // Online, and consent lets ads be asked for: the ad is asked for and fails (no ad service here)
        rule.activity.onConnectionStateChanged(true)
        rule.activity.mainViewModel.updateReadyToShowBanners(true)
        rule.waitForText("Upgrade")
        rule.onNodeWithText("Upgrade").performClick()
        rule.waitForText("No ads")
        assertEquals(PurchaseFlow.BANNER, inject<BillingHelper>().purchaseFlow)
    }
}
