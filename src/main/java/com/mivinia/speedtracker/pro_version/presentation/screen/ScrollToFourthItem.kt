/*
 * Animates the given lazy list to index 3, the fourth item, and suspends until the scroll ends.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToFourthItem(listState: LazyListState) {
    listState.animateScrollToItem(3)
}
