/*
 * Composable row showing one export format label inside an 80dp-tall white box. Tapping it reports
 * that label back through the callback, so the displayed text also acts as the format identifier.
 */
package com.mivinia.speedtracker.route_info_data_export.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ItemExportFilesTypeScreen(
    textStyle: TextStyle,
    textFileFormatTypes: String,
    onItemExportTypeClicked: (String) -> Unit,
) {
    // Padding comes before background, so the white fill is inset 16dp on each side, leaving a
    // 48dp-tall white area inside the 80dp row.
    val modifier = Modifier
        .fillMaxWidth()
        .height(80.dp)
        .padding(16.dp)
        .background(Color.White)

    Box(
        modifier = modifier.clickable { onItemExportTypeClicked(textFileFormatTypes) },
        contentAlignment = Alignment.Center,
    ) {
        Text(text = textFileFormatTypes, style = textStyle)
    }
}

@Preview
@Composable
private fun ItemExportFilesTypePreview() {
    // Preview shows a bold red CSV label with a click handler that does nothing.
    ItemExportFilesTypeScreen(
        textStyle = TextStyle(
            color = Color.Red,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        ),
        textFileFormatTypes = "CSV",
        onItemExportTypeClicked = {}
    )
}
