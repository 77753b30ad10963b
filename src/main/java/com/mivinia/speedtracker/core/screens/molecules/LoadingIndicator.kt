/*
 * Draws a Material circular progress spinner inside a Box whose size comes from the caller's
 * modifier, and centers the spinner in whatever space the box gets.
 */
package com.mivinia.speedtracker.core.screens.molecules

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewScreenSizes

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {

    // With propagateMinConstraints false, the caller's minimum size is not forced onto the
    // spinner, so it keeps its own size even when the box is larger.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false) {

        // Center alignment overrides the box's TopStart default for this child only.
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center))
    }
}


/***********************************************************************************************************************
 *
    PREVIEW
 *
 **********************************************************************************************************************/

@PreviewScreenSizes
@Composable
fun LoadingIndicator_Preview() {

    // fillMaxSize makes the preview show the spinner centered on the full screen.
    LoadingIndicator(
        modifier = Modifier
            .fillMaxSize())
}
