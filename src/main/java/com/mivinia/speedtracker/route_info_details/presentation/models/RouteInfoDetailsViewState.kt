/*
 * Pairs a loading flag with the screen's data.
 */
package com.mivinia.speedtracker.route_info_details.presentation.models

import com.mivinia.speedtracker.core.mvi.UiState

data class RouteInfoDetailsViewState(
    val isLoading: Boolean,
    val data: RouteInfoDetailsScreenModel,
) : UiState {
    companion object {
        /**
         * isLoading starts as true, so the screen begins in its loading state with every figure at
         * "0".
         */
        fun initial() = RouteInfoDetailsViewState(
            isLoading = true,
            data = RouteInfoDetailsScreenModel.initial(),
        )
    }
}
