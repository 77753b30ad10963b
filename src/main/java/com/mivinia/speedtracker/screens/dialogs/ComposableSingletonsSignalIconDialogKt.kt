/*
 * Holds two composable lambdas, each created once as an object field: one for a dialog title and
 * one for an OK button label. Both use the theme's onPrimaryContainer colour and titleLarge style.
 */
package com.mivinia.speedtracker.screens.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

internal object ComposableSingletonsSignalIconDialogKt {
  /**
   * The title reuses the drawer header's settings string resource.
   */
  internal val settingsTitleText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.drawer_header_settings_title),
        color = SpeedTrackerTheme.colors.onPrimaryContainer,
        style = SpeedTrackerTheme.typography.titleLarge,
    )
  }

  /**
   * The RowScope receiver lets this lambda serve directly as a button's content.
   */
  internal val okButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.ok_button_text),
        color = SpeedTrackerTheme.colors.onPrimaryContainer,
        style = SpeedTrackerTheme.typography.titleLarge,
    )
  }
}
