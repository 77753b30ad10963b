/*
 * Notification texts, where the all-default instance is used when no trip is active.
 */
package com.mivinia.speedtracker.location

import com.mivinia.speedtracker.ui.UiText

internal data class NotificationUiState(
    val title: UiText = UiText.Pure(),
    val body: UiText = UiText.Pure(),
    val button: UiText = UiText.Pure(),
)
