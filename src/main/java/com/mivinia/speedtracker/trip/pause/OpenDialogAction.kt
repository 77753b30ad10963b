/*
 * Sets the shared openDialog state to true, which recomposes any readers.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.runtime.MutableState

class OpenDialogAction( private val openDialog: MutableState<Boolean> ) : ()->Unit {
    override fun invoke() {
        openDialog.value = true
    }
}
