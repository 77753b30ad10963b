/*
 * Screen status: loading with save and file-preparation flags, success, or failure with an
 * optional message.
 */
package com.mivinia.speedtracker.core.mvi

sealed class UiStatus {
    data class Loading(
        val isSaved: Boolean,
        val isPrepareFile: Boolean
    ) : UiStatus()

    object Success : UiStatus()
    data class Failed(val message: String = "") : UiStatus()
}
