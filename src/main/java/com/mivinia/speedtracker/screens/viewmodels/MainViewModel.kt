/*
 * Main-screen view model that turns screen callbacks into one-shot side effects, LiveData state
 * and a nullable navigation StateFlow, and keeps consent, interstitial and privacy actions from
 * pro users. At construction it starts a chain: once consent is handled it asks for notification
 * permission once, and the notification result plus consent, or a purchase, lets it check whether
 * to navigate to the resubscribe offer. The screen must call onNavigationHandled after acting on a
 * navigation value. A one-time analytics batch for stored routes also runs at startup.
 */
package com.mivinia.speedtracker.screens.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.domain.usecase.GetAllRoutsUseCase
import com.mivinia.speedtracker.domain.usecase.location.CanRunLocationServiceUseCase
import com.mivinia.speedtracker.domain.usecase.offer.FetchOfferStateUseCase
import com.mivinia.speedtracker.domain.usecase.offer.ShouldShowResubscribeOfferUseCase
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.GetIsAppPurchasedUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.IsAppPurchasedUseCase
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.ProductInfo
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.SubscriptionOptionInfo
import com.mivinia.speedtracker.utils.SingleLiveEvent

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class MainViewModel(
    private val isProPurchasedUseCase: GetIsAppPurchasedUseCase,
    isAppPurchasedUseCase: IsAppPurchasedUseCase,
    private val generalSettingsUseCase: GeneralSettingsUseCase,
    private val analytics: TrackingHelper,
    private val getAllRoutsUseCase: GetAllRoutsUseCase,
    private val shouldShowResubscribeOfferUseCase: ShouldShowResubscribeOfferUseCase,
    fetchOfferStateUseCase: FetchOfferStateUseCase,
    canRunLocationServiceUseCase: CanRunLocationServiceUseCase,
) : BaseViewModel() {
    /**
     * Side effects are pushed here with postValue from the purchase and permission paths and with
     * updateValue elsewhere.
     */
    private val _mainSideEffects = SingleLiveEvent<MainViewSideEffect>()
    val mainSideEffects = _mainSideEffects

    private val _isConsentRequired = MutableLiveData<Boolean>()
    val isConsentRequired = _isConsentRequired

    private val _hasConnection = MutableLiveData<Boolean>()
    val hasConnection = _hasConnection

    private val _readyToShowBanners = MutableLiveData<Boolean>()
    val readyToShowBanners = _readyToShowBanners

    private val _purchaseObtained = MutableLiveData<Boolean>()
    val purchaseObtained: LiveData<Boolean> = _purchaseObtained

    /**
     * These three flags only ever change from false to true in this class, so each step of the
     * consent and notification chain happens at most once per instance.
     */
    private val isConsentHandled = MutableStateFlow(false)
    private val isNotificationPermissionAsked = MutableStateFlow(false)
    private val isNotificationPermissionHandled = MutableStateFlow(false)

    /**
     * Null means nothing is pending. A StateFlow drops a value equal to the current one, so
     * clearing it lets the same destination be emitted again later.
     */
    private val _navigation = MutableStateFlow<MainNavigation?>(null)
    val navigation = _navigation.asStateFlow()

    /**
     * Any offer state other than None counts as an offer. Eager sharing starts collecting at
     * construction, so the value is current before the first observer; it is false until then.
     */
    val hasSpecialOffer = fetchOfferStateUseCase.offerState
        .map { it != FetchOfferStateUseCase.Result.None }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            false
        )

    /**
     * With a zero replay expiration, the cached value goes back to false as soon as the last
     * collector leaves. A new collector then sees false until the use case emits again.
     */
    val canRunService = canRunLocationServiceUseCase.canRunServiceFlow
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(replayExpirationMillis = 0),
            false
        )

    init {
        sendTrackRecordedEventIfMigratedVersion()

        // Combine reruns the block whenever any of the three sources emits. For example, a free
        // user with consent handled gets no check until onNotificationResult sets the third flag,
        // and a purchase skips both flags.
        combine(
            isAppPurchasedUseCase.isAppPurchased(),
            isConsentHandled,
            isNotificationPermissionHandled
        ) { isPurchased, consentHandled, notificationHandled ->
            if (isPurchased || (consentHandled && notificationHandled)) {
                // Navigation is set only when the use case returns true.
                if (shouldShowResubscribeOfferUseCase()) {
                    _navigation.emit(MainNavigation.ShowResubscribeOffer)
                }
            }
        }
            .launchIn(viewModelScope)

        // Filter lets only true through. The asked flag makes sure the permission request is
        // posted once, even if collection sees true again.
        isConsentHandled.filter { it }
            .onEach {
                if (!isNotificationPermissionAsked.value) {
                    isNotificationPermissionAsked.value = true
                    _mainSideEffects.postValue(MainViewSideEffect.AskNotificationPermission)
                }
            }
            .launchIn(viewModelScope)
    }

    fun onNavigationHandled() {
        _navigation.value = null
    }

    /**
     * Pro users never receive CheckConsent.
     */
    fun checkConsent() {
        viewModelScope.launch {
            if (!isProPurchasedUseCase.isPro())
                _mainSideEffects.updateValue(MainViewSideEffect.CheckConsent)
        }
    }

    fun updateIsConsentState(isConsentRequired: Boolean) {
        _isConsentRequired.updateValue(isConsentRequired)
    }

    /**
     * The consent click is logged for every user, but privacy options are shown only to free
     * users.
     */
    fun onPrivacyScreenConsentClicked() {
        analytics.consentActionEvent()

        viewModelScope.launch {
            if (!isProPurchasedUseCase.isPro())
                _mainSideEffects.updateValue(MainViewSideEffect.ShowPrivacyOptions)
        }
    }

    fun showInterstitialAdIfFree() {
        viewModelScope.launch {
            if (!isProPurchasedUseCase.isPro())
                _mainSideEffects.updateValue(MainViewSideEffect.ShowInterstitialAd)
        }
    }

    /**
     * postValue may be called off the main thread. If several values are posted before the main
     * thread runs, only the last is delivered.
     */
    fun updateHasConnection(hasConnection: Boolean) {
        _hasConnection.postValue(hasConnection)
    }

    fun updateReadyToShowBanners(isReadyToShowBanners: Boolean) {
        _readyToShowBanners.postValue(isReadyToShowBanners)
    }

    /**
     * Resetting first lets observers tell the coming result apart from an earlier success. Both
     * purchase overloads follow this order.
     */
    fun purchase(productInfo: ProductInfo) {
        resetPurchaseObtained()
        _mainSideEffects.postValue(MainViewSideEffect.Purchase(productInfo))
    }

    fun purchase(info: SubscriptionOptionInfo) {
        resetPurchaseObtained()
        _mainSideEffects.postValue(MainViewSideEffect.PurchaseSubscriptionOption(info))
    }

    fun onPurchaseObtained() {
        _purchaseObtained.postValue(true)
    }

    fun resetPurchaseObtained() {
        _purchaseObtained.postValue(false)
    }

    /* LOGS */
    fun sendFirstTimeShowConsentEvent() {
        // The settings flag makes the first-view event fire only until setConsentShown has been
        // recorded.
        if (!generalSettingsUseCase.isConsentShown()) {
            analytics.consentFirstViewEvent()
            generalSettingsUseCase.setConsentShown()
        }
    }

    fun sendGetPremiumButtonEvent() {
        analytics.settingsGetPremiumActionEvent()
    }

    fun sendBannerUpgradeBtnClickEvent() {
        analytics.adHolderActionEvent()
    }

    fun sendShowOwnBannerEvent() {
        analytics.adHolderImpressionEvent()
    }

    fun openGooglePlay() {
        _mainSideEffects.updateValue(MainViewSideEffect.OpenGooglePlay)
    }

    fun requestAppReview() {
        _mainSideEffects.updateValue(MainViewSideEffect.RequestAppReview)
    }

    /**
     * Setting this flag starts the notification-permission step set up in init.
     */
    fun onConsentHandled() {
        isConsentHandled.value = true
    }

    fun onNotificationResult() {
        isNotificationPermissionHandled.value = true
    }

    /**
     * Overwrites any pending navigation, including an unhandled resubscribe offer.
     */
    fun onLocationNotificationClick() {
        _navigation.value = MainNavigation.ShowStartScreen
    }

    /**
     * Required for migrated app versions.
     */
    private fun sendTrackRecordedEventIfMigratedVersion() {
        // Once the batch flag is set, no route query is made.
        if (generalSettingsUseCase.isBatchRouteRecordedEventSent()) {
            return
        }
        viewModelScope.launch {
            val list = getAllRoutsUseCase.get()
            // An empty list still sets the flag, so later launches skip the query.
            if (list.isEmpty()) {
                generalSettingsUseCase.setBatchRouteRecordedEventSent()
                return@launch
            }
            // Sends one event per stored route, with every field converted to a string.
            list.forEach {
                analytics.routeRecordedEvent(
                    it.creationTime.toString(),
                    it.distance.toString(),
                    it.maxSpeed.toString(),
                    it.minSpeed.toString(),
                    it.maxElevation.toString(),
                    it.minElevation.toString(),
                    it.name,
                    it.stoppedTime.toString(),
                    it.travelledTime.toString()
                )
            }
            // The flag is set only after every event has been sent, so a run cancelled before this
            // line repeats the whole batch on the next instance.
            generalSettingsUseCase.setBatchRouteRecordedEventSent()
        }
    }

}
