/*
 * Holds the GPS dialog's dismiss button label as a composable lambda, created once as an object
 * field.
 */
package com.mivinia.speedtracker.screens.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivinia.speedtracker.R

internal object ComposableSingletonsGPSDisabledDialogKt {
  /**
   * The RowScope receiver lets this lambda be passed directly as a button's content slot.
   */
  internal val dismissButtonText: @Composable RowScope.() -> Unit = {
      Text(
          text = stringResource(R.string.gps_dialog_dismiss),
      )
  }
}
