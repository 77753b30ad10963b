package com.mivinia.speedtracker.trip_log.presentation.screens.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * Keeps the delete-trip dialog's fixed pieces of text as single lambda instances, so each
 * recomposition reuses the same objects instead of building new ones.
 */
internal object ComposableSingletonsDeleteSavedTripDialogKt {
  /**
   * The RowScope receiver fits the content slot of a Material 3 button; the label uses the large
   * title style.
   */
  internal val deleteButtonText: @Composable RowScope.() -> Unit = {
      Text(stringResource(R.string.delete_button_text), color = SpeedTrackerTheme.colors.onPrimaryContainer, style = SpeedTrackerTheme.typography.titleLarge)
  }

  internal val cancelButtonText: @Composable RowScope.() -> Unit = {
      Text(stringResource(R.string.cancel_button_text), color = SpeedTrackerTheme.colors.onPrimaryContainer, style = SpeedTrackerTheme.typography.titleLarge)
  }

  /**
   * This lambda has no receiver, so it fits plain composable slots such as a dialog title, and it
   * uses the smaller label style.
   */
  internal val deleteTripDialogTitle: @Composable () -> Unit = {
      Text(stringResource(R.string.delete_trip_dialog_title), color = SpeedTrackerTheme.colors.onSurfaceVariant, style = SpeedTrackerTheme.typography.labelMedium)
  }
}
