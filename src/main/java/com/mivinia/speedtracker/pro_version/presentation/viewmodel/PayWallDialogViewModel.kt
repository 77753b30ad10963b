/*
 * Drives the paywall dialog: it loads billing data into a LiveData state, tracks which product the
 * user picks, and decides through Orbit side effects whether to close, start a purchase or show
 * restore. Screen data lives in the SingleLiveEvent _state, while the Orbit container is used here
 * only to post side effects. checkIsPro and onSubscriptionItemSelected both copy the current state
 * when one exists, so each keeps the fields the other set. Close and purchase clicks both ask for
 * pro status again before choosing a side effect, and coroutine errors go to defaultHandler.
 */
package com.mivinia.speedtracker.pro_version.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.core.viewmodel.BaseViewModel
import com.mivinia.speedtracker.pro_version.domain.BillingHelper
import com.mivinia.speedtracker.pro_version.domain.usecase.GetBillingDataUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.GetIsAppPurchasedUseCase
import com.mivinia.speedtracker.utils.SingleLiveEvent
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.models.Period
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container
import timber.log.Timber

class PayWallDialogViewModel(
    private val getBillingDataUseCase: GetBillingDataUseCase,
    private val getIsProVersionUseCase: GetIsAppPurchasedUseCase,
    private val trackingHelper: TrackingHelper,
    private val billingHelper: BillingHelper
) : BaseViewModel(), ContainerHost<PaywallState, PaywallSideEffect> {

    /**
     * Logs failures from the use-case calls as warnings and swallows them, so a failed load or pro
     * check posts no state and no side effect.
     */
    private val defaultHandler = CoroutineExceptionHandler { _, exception ->
        Timber.w(exception)
    }

    /**
     * Only intent and postSideEffect use this container here; the screen's data goes through
     * _state instead.
     */
    override val container = container<PaywallState, PaywallSideEffect>(PaywallState.initial())

    private val _state = SingleLiveEvent<PaywallState>()

    val state: SingleLiveEvent<PaywallState> = _state

    fun checkIsPro(includeOneTimePurchase: Boolean) {
        viewModelScope.launch(defaultHandler) {
            val billingData = getBillingDataUseCase.get(includeOneTimePurchase)
            val isPurchased = billingData.isProVersion
            // If no product has a monthly period, selectedItem ends up null; a product with a null
            // period, such as a one-time purchase, is never preselected.
            val productInfoList = billingData.productInfoList
            // The monthly product is preselected
            val newState = _state.value?.copy(
                isPro = isPurchased,
                productInfoList = productInfoList,
                selectedItem = productInfoList.firstOrNull { it.storeProduct.period?.unit == Period.Unit.MONTH }
            ) ?: PaywallState(
                isPurchased,
                productInfoList,
                selectedItem = productInfoList.firstOrNull { it.storeProduct.period?.unit == Period.Unit.MONTH }
            )
            // postValue hands the state to observers asynchronously, so a read of _state.value
            // right after may still return the old state.
            _state.postValue(newState)
        }
    }

    fun onCloseClick() {
        viewModelScope.launch(defaultHandler) {
            // Status is read again at click time, so the decision does not depend on the isPro
            // held in _state.
            val isPro = getIsProVersionUseCase.isPro()
            intent {
                // A pro user gets the upgrade property recorded and the dialog closes through
                // CloseAndShowRestorePurchase instead of a plain close.
                if (isPro) {
                    sendAppUpgradeProperty()
                    postSideEffect(CloseAndShowRestorePurchase)
                } else postSideEffect(ClosePaywall)
            }
        }
    }

    fun onPurchaseClick(flow: PurchaseFlow) {
        // The tap is tracked before the pro check runs, so it is sent even when the user turns out
        // to be pro or the check fails.
        sendPaywallTapEvent(flow)

        viewModelScope.launch(defaultHandler) {
            val isPro = getIsProVersionUseCase.isPro()
            intent {
                // Same rule as onCloseClick, except that a user who is not pro gets
                // ExecutePurchase.
                if (isPro) {
                    sendAppUpgradeProperty()
                    postSideEffect(CloseAndShowRestorePurchase)
                } else postSideEffect(ExecutePurchase)
            }
        }
    }

    private fun sendPaywallTapEvent(flow: PurchaseFlow) {
        when (flow) {
            PurchaseFlow.ONBOARDING -> trackingHelper.landTapEvent()
            PurchaseFlow.TRIP_LOG -> trackingHelper.tripLogUpgradeTapEvent()
            PurchaseFlow.BANNER -> trackingHelper.adHolderTapEvent()
            PurchaseFlow.DRAWER -> trackingHelper.settingsGetPremiumTabEvent()
            PurchaseFlow.EXPORT -> trackingHelper.exportFreeTapEvent()
            PurchaseFlow.SHARE -> trackingHelper.shareFreeTapEvent()
            PurchaseFlow.CANT_SAVE_ALERT -> trackingHelper.alertNotSavedTapEvent()
            PurchaseFlow.SAVED_FREE_ALERT -> trackingHelper.alertSavedFreeTapEvent()
            // This flow sends no tap event.
            PurchaseFlow.SPEEDTRACKER_PRO -> {}
        }
    }

    fun sendPaywallShownEvent() {
        trackingHelper.landShowEvent()
    }

    fun setPurchaseFlow(flow: PurchaseFlow) {
        // Stores the flow on billingHelper, not in this ViewModel's state.
        billingHelper.purchaseFlow = flow
    }

    fun sendAppUpgradeProperty() {
        trackingHelper.appUpgradeProperty(true)
    }

    fun onSubscriptionItemSelected(selectedProductInfo: ProductInfo) {
        // Example: a product with a monthly period gets R.string.subscribe and a trial
        // description; an INAPP product with no period gets R.string.purchase and no trial
        // description.
        val newState = _state.value?.copy(
            selectedItem = selectedProductInfo,
            buttonNameRes = if (selectedProductInfo.storeProduct.period == null) {
                R.string.purchase
            } else {
                R.string.subscribe
            },
            showTrialDescription = selectedProductInfo.storeProduct.type != ProductType.INAPP
        )
            ?: PaywallState(
                null,
                emptyList(),
                selectedItem = selectedProductInfo,
                buttonNameRes = if (selectedProductInfo.storeProduct.period == null) {
                    R.string.purchase
                } else {
                    R.string.subscribe
                },
                showTrialDescription = selectedProductInfo.storeProduct.type != ProductType.INAPP
            )
        _state.postValue(newState)
    }
}
