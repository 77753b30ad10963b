/*
 * Shows a modal bottom sheet where the user picks one export file format (CSV, GPX or KML) and
 * then cancels or starts the export. One remembered state holds the chosen format. Each of the
 * three option rows reads that state to mark its radio button and writes it when tapped, so only
 * one choice is ever selected. Cancel first animates the sheet closed through the caller's sheet
 * state and then reports dismissal. Done hands the current format to the view model's exportTrip
 * and reports dismissal at once.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.exporttrip

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.route_info_data_export.domain.model.enums.FileFormat
import com.mivinia.speedtracker.route_info_data_export.presentation.viewmodel.RouteInfoExportViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

import kotlinx.coroutines.launch

/**
 * onDismissRequest is called from three places: the sheet's own dismiss gesture, Cancel once the
 * hide animation ends with the sheet hidden, and Done right after the export call.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExportTripBottomSheet(
    exportTripViewModel: RouteInfoExportViewModel,
    sheetState: SheetState,
    onDismissRequest: () -> Unit
) {
    // The scope is tied to this composition and is used only to run the suspending
    // sheetState.hide() from the Cancel click handler, since a plain click lambda cannot call
    // suspend functions.
    val coroutineScope = rememberCoroutineScope()
    // The selection starts as CSV. Because it is held with remember, it resets to CSV each time
    // the sheet enters composition again.
    val selectedItem = remember { mutableStateOf(FileFormat.CSV) }

    // safeDrawingPadding keeps the sheet clear of system bars and cutouts. Dragging the sheet down
    // or tapping the scrim calls onDismissRequest directly, with no hide step from this code.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = Modifier.safeDrawingPadding(),
        sheetState = sheetState,
        shape = RoundedCornerShape(32.dp),
        containerColor = SpeedTrackerTheme.colors.surfaceVariant,
        tonalElevation = 8.dp,
    ) {
        Column(modifier = Modifier.padding(start = 16.dp)) {
            Text(
                modifier = Modifier.padding(start = 26.dp, top = 24.dp, bottom = 8.dp),
                text = stringResource(R.string.export_trip_bottom_sheet),
                color = SpeedTrackerTheme.colors.onBackground,
                style = SpeedTrackerTheme.typography.titleLarge,
            )

            // The whole row is clickable, so tapping the label selects CSV too. The radio button's
            // own onClick writes the same value, so either tap target gives the same result.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        selectedItem.value = FileFormat.CSV
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = selectedItem.value == FileFormat.CSV,
                    onClick = {
                        selectedItem.value = FileFormat.CSV
                    },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = SpeedTrackerTheme.colors.primary,
                        unselectedColor = SpeedTrackerTheme.colors.outline
                    )
                )
                Text(
                    modifier = Modifier.padding(vertical = 20.dp),
                    text = stringResource(R.string.export_trip_bottom_sheet_csv),
                    color = SpeedTrackerTheme.colors.onSurface,
                    style = SpeedTrackerTheme.typography.labelMedium,
                )
            }

            // This row follows the CSV row's pattern but is bound to GPX. Its selected flag
            // compares against the shared state, so choosing GPX clears the other two rows.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        selectedItem.value = FileFormat.GPX
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = selectedItem.value == FileFormat.GPX,
                    onClick = {
                        selectedItem.value = FileFormat.GPX
                    },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = SpeedTrackerTheme.colors.primary,
                        unselectedColor = SpeedTrackerTheme.colors.outline
                    )
                )
                Text(
                    modifier = Modifier.padding(vertical = 20.dp),
                    text = stringResource(R.string.export_trip_bottom_sheet_gpx),
                    color = SpeedTrackerTheme.colors.onSurface,
                    style = SpeedTrackerTheme.typography.labelMedium,
                )
            }

            // This row follows the same pattern for KML. Adding another format means adding
            // another row that reads and writes the same selectedItem.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        selectedItem.value = FileFormat.KML
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = selectedItem.value == FileFormat.KML,
                    onClick = {
                        selectedItem.value = FileFormat.KML
                    },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = SpeedTrackerTheme.colors.primary,
                        unselectedColor = SpeedTrackerTheme.colors.outline
                    )
                )
                Text(
                    modifier = Modifier.padding(vertical = 20.dp),
                    text = stringResource(R.string.export_trip_bottom_sheet_kml),
                    color = SpeedTrackerTheme.colors.onSurface,
                    style = SpeedTrackerTheme.typography.labelMedium,
                )
            }

            // The buttons are centred, with 8 dp above and 26 dp below, and the gap between them
            // comes from Cancel's 16 dp end padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 8.dp,
                        bottom = 26.dp,
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Cancel launches the animated hide. invokeOnCompletion runs once that job ends,
                // whether the hide finished or was cancelled.
                OutlinedButton(
                    onClick = {
                        coroutineScope.launch { sheetState.hide() }
                            .invokeOnCompletion {
                                // Visibility is checked instead of assuming the hide worked. If
                                // the hide was interrupted, for example by the user dragging the
                                // sheet back up, the sheet stays shown and dismissal is not
                                // reported.
                                if (!sheetState.isVisible) {
                                    onDismissRequest()
                                }
                            }
                    },
                    modifier = Modifier.padding(end = 16.dp),
                    shape = RoundedCornerShape(100.dp),
                    colors = ButtonDefaults.outlinedButtonColors(containerColor = Color.Transparent),
                    border = BorderStroke(width = 1.dp, color = SpeedTrackerTheme.colors.primaryContainer),
                    content = cancelButtonContent
                )
                // Done passes the format selected at click time to exportTrip and then calls
                // onDismissRequest straight away, without awaiting any hide animation. The
                // export's outcome is not observed here.
                Button(
                    onClick = {
                        exportTripViewModel.exportTrip(selectedItem.value)
                        onDismissRequest()
                    },
                    shape = RoundedCornerShape(100.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = SpeedTrackerTheme.colors.primaryContainer),
                    content = doneButtonContent
                )

            }
        }

    }
}
