/*
 * Merges the repository's two dialog-shown flags into a single offer state, recomputed whenever
 * either flag emits. Each recomputation calls the special and resubscribe use cases in turn,
 * stopping at the first case that matches.
 */
package com.mivinia.speedtracker.domain.usecase.offer

import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

// The special offer takes priority; the resubscribe offer is only checked
// once the offer has been shown.
class FetchOfferStateUseCase(
    purchaseRepository: PurchaseRepository,
    private val fetchSpecialOfferUseCase: FetchSpecialOfferUseCase,
    private val fetchResubscribeOfferUseCase: FetchResubscribeOfferUseCase,
) {
    val offerState: Flow<Result> = combine(
        purchaseRepository.isSpecialOfferShown(),
        purchaseRepository.isOfferShown(),
    ) { isSpecialOfferDialogShown, isOfferDialogShown ->
        when {
            // The special offer wins only when its flag is true and a special offer actually
            // exists. For example, flags (true, false) with no special offer fall through to None
            // at the next branch.
            isSpecialOfferDialogShown && hasSpecialOffer() ->
                Result.Special
            !isOfferDialogShown ->
                Result.None
            hasResubscribeOffer() ->
                Result.Resubscribe
            else -> Result.None
        }
    }

    sealed interface Result {
        data object Special : Result
        data object Resubscribe : Result
        data object None : Result
    }

    private suspend fun hasSpecialOffer(): Boolean =
        fetchSpecialOfferUseCase() != null

    private suspend fun hasResubscribeOffer(): Boolean =
        fetchResubscribeOfferUseCase() != null
}
