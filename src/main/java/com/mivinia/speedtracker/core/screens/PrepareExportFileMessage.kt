/*
 * Stacks a spinning progress indicator above a text message, for the screen shown while an export
 * file is being prepared. The caller's modifier sizes the whole column. Its children sit at the
 * top and start edge by default. The indicator overrides this to center itself horizontally, while
 * the message stays at the start edge.
 */
package com.mivinia.speedtracker.core.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.core.screens.molecules.LoadingIndicator
import com.mivinia.speedtracker.core.screens.molecules.LoadingMessage

@Composable
fun PrepareExportFileMessage(
    message: String,
    modifier: Modifier = Modifier) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // wrapContentSize keeps the indicator at its own size, so align(CenterHorizontally) can
        // place it within the column's width; the message has no such override.
        LoadingIndicator(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterHorizontally))

        // Fixed 8 dp gap separating the spinner from the text below it.
        Spacer(modifier = Modifier.height(8.dp))

        LoadingMessage(
            message = message,
            modifier = Modifier
                .wrapContentSize())
    }
}


/***********************************************************************************************************************
 *
    PREVIEW
 *
 **********************************************************************************************************************/
@PreviewScreenSizes
@Composable
private fun PrepareExportFileMessage_Preview() {

    // The preview wraps the column to its content and centers it in the preview area.
    PrepareExportFileMessage(
        message = "Prepare Export file",
        modifier = Modifier.wrapContentSize(
            align = Alignment.Center))
}
