/*
 * Drives a special-offer screen by loading the offer once, holding it in a StateFlow and mapping
 * it into Orbit UI state while the screen is subscribed. A subscribe click sets loading and a
 * purchase navigation target. The screen is then expected to call purchaseObtained after billing
 * and onNavigationHandled after acting on each target. Analytics events are sent when the offer is
 * shown, claimed, purchased and dismissed.
 */
package com.mivinia.speedtracker.offer

import androidx.lifecycle.viewModelScope
import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.core.viewmodel.BaseViewModel
import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import com.mivinia.speedtracker.domain.usecase.offer.FetchSpecialOfferUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.GetIsAppPurchasedUseCase
import com.mivinia.speedtracker.utils.getOfferId
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container
import timber.log.Timber

class SpecialOfferViewModel(
    private val trackingHelper: TrackingHelper,
    private val purchaseRepository: PurchaseRepository,
    private val isAppPurchasedUseCase: GetIsAppPurchasedUseCase,
    private val fetchSpecialOfferUseCase: FetchSpecialOfferUseCase,
) : BaseViewModel(), ContainerHost<SpecialOfferScreenUiState, Unit> {

    /**
     * Eagerly started, so the fetch begins when the view model is created. The value stays null
     * until the fetch completes, or for good if it throws, and while null both onSubscribeClick
     * and purchaseObtained do nothing.
     */
    private val offerState = flow {
        emit(fetchSpecialOfferUseCase.invoke())
    }.catch {
        emit(null)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    override val container: Container<SpecialOfferScreenUiState, Unit> =
        container(SpecialOfferScreenUiState()) {
            // coroutineScope keeps the container's onCreate block suspended until the launched
            // collection finishes.
            coroutineScope {
                launch {
                    collectOfferState()
                }
            }
        }

    fun onSubscribeClick() {
        // Reads the current value without waiting, so a click that arrives before the offer has
        // loaded is ignored and sends no event.
        offerState.value?.subscriptionOption?.let { subscriptionOption ->
            intent {
                reduce {
                    state.copy(
                        isLoading = true,
                        navigation = SpecialOfferScreenUiState.Navigation.OpenPurchase(
                            subscriptionOption = subscriptionOption,
                        ),
                    )
                }
            }
            trackingHelper.sendSpecialOfferClaimedEvent()
        }
    }

    fun purchaseObtained() {
        viewModelScope.launch(
            CoroutineExceptionHandler { _, e -> Timber.d(e) },
        ) {
            // Returning here skips tracking and leaves isLoading and navigation as they were.
            val subscriptionOption = offerState.value?.subscriptionOption ?: return@launch
            val isAppPurchased = isAppPurchasedUseCase.isPro()
            trackingHelper.appUpgradeProperty(isAppPurchased)

            if (isAppPurchased) {
                trackingHelper.sendSpecialOfferPurchasedEvent(subscriptionOption.getOfferId())
            }

            // A purchase always sets Close. Without a purchase, an existing target such as
            // OpenPurchase is kept, and Close is used only when navigation is already null.
            intent {
                reduce {
                    state.copy(
                        isLoading = false,
                        navigation = (if (isAppPurchased) null else state.navigation)
                            ?: SpecialOfferScreenUiState.Navigation.Close,
                    )
                }
            }
        }
    }

    /**
     * Clears the one-shot target; without this call the same navigation stays in state.
     */
    fun onNavigationHandled() {
        intent {
            reduce {
                state.copy(navigation = null)
            }
        }
    }

    fun onLaunched() {
        trackingHelper.sendSpecialOfferShownEvent()
        viewModelScope.launch(
            CoroutineExceptionHandler { _, e -> Timber.d(e) },
        ) {
            purchaseRepository.saveSpecialOfferShown(value = true)
        }
    }

    fun onDismiss() {
        trackingHelper.sendSpecialOfferDismissEvent()
    }

    private suspend fun collectOfferState() {
        subIntent {
            // Collects only while the UI subscribes to the container. On re-subscription the
            // StateFlow replays its latest value, so the fetch is not repeated.
            this@subIntent.repeatOnSubscription {
                offerState.collect { result ->
                    reduce {
                        state.copy(offerState = result.toUiState())
                    }
                }
            }
        }
    }

    private fun FetchSpecialOfferUseCase.Result?.toUiState(): SpecialOfferUiState {
        // A null result, whether still loading or failed, gives the default UI state.
        if (this == null) return SpecialOfferUiState()

        // Period texts take their unit from the matching price phase and their quantity from
        // trialPeriod or offerPeriod, and the discount is derived from the full and offer phases.
        return SpecialOfferUiState(
            discount = toDiscountPercent(
                full = fullPricePhase,
                offer = offerPricePhase,
            ),
            trialPeriod = trialPeriod,
            trialPeriodText = trialPricePhase.billingPeriod.unit.periodText(
                quantity = trialPeriod,
            ),
            offerPrice = offerPricePhase.price.formatted,
            offerPeriodFor = offerPricePhase.billingPeriod.unit.offerPeriodForText(
                quantity = offerPeriod,
            ),
            regularPrice = fullPricePhase.price.formatted,
            offerPeriodAfter = offerPricePhase.billingPeriod.unit.offerPeriodAfterText(
                quantity = offerPeriod,
            ),
            billedPeriod = fullPricePhase.billingPeriod.unit.billedPeriodText(),
        )
    }
}
