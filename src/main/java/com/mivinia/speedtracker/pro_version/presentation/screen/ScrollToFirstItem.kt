/*
 * Animates the given lazy list to index 0 and suspends until the scroll ends.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToFirstItem(listState: LazyListState) {
    listState.animateScrollToItem(0)
}
