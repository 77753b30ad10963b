/*
 * Sets the shared menu-dialog state to true on every call, so repeated calls leave it true.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.compose.runtime.MutableState

private class OpenMenuDialogAction(
    private val openMenuDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        openMenuDialog.value = true
    }
}
