/*
 * Shows a message in white text with the theme's headlineSmall style, centered inside a Box sized
 * by the caller's modifier; PrepareExportFileMessage places it under the loading spinner.
 */
package com.mivinia.speedtracker.core.screens.molecules

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewScreenSizes

@Composable
fun LoadingMessage(
    message: String,
    modifier: Modifier = Modifier) {

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false) {

        // Color.White is fixed rather than taken from the color scheme, so the text color does not
        // change with the theme; only the typography comes from MaterialTheme.
        Text(
            text = message,
            modifier = Modifier
                .align(Alignment.Center),
            color = Color.White,
            style = MaterialTheme.typography.headlineSmall)
    }
}

/***********************************************************************************************************************
 *
    PREVIEW
 *
 **********************************************************************************************************************/
@PreviewScreenSizes
@Composable
private fun LoadingMessage_Preview() {

    // No modifier is passed here, so the box wraps the text and centering causes no visible
    // offset.
    LoadingMessage(
        message = "Prepare Export File...",
    )
}
