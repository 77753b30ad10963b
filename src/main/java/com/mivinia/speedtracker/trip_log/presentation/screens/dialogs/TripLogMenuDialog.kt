/*
 * Shows a trip's action menu as a popup at the top-right corner, with four tappable rows: export,
 * share, edit name and delete. Each row runs its action and then dismisses the popup through
 * closeDialog, except edit name and delete, which close the popup first. Share calls the view
 * model directly, while the caller supplies the other actions, and export does nothing unless one
 * is given.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.dialogs

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.TripLogViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

@Composable
fun TripLogMenuDialog(
    closeDialog: () -> Unit,
    editName: () -> Unit,
    deleteTrip: () -> Unit,
    exportTrip: () -> Unit = {},
    tripLogViewModel: TripLogViewModel
) {
    Popup(
        alignment = Alignment.TopEnd,
        offset = IntOffset(x = -16, y = 40),
        onDismissRequest = closeDialog
    ) {
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .clip(RoundedCornerShape(20.dp))
                .background(SpeedTrackerTheme.colors.surfaceVariant)
        ) {
            DialogItem(R.string.trip_log_menu_export) {
                exportTrip()
                closeDialog()
            }
            DialogItem(R.string.trip_log_menu_share) {
                tripLogViewModel.shareTrip()
                closeDialog()
            }
            DialogItem(R.string.trip_log_menu_edit_name) {
                closeDialog()
                editName()
            }
            DialogItem(R.string.trip_log_menu_delete) {
                closeDialog()
                deleteTrip()
            }
        }
    }
}

@Composable
private fun DialogItem(
    @StringRes textRes: Int,
    onClick: () -> Unit
) {
    val text = stringResource(textRes)

    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 24.dp, vertical = 12.dp),
        color = Color(0xFFE3E2E6),
        style = SpeedTrackerTheme.typography.labelMedium
    )
}
