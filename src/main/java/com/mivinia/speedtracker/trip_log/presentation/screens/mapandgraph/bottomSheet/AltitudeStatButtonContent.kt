/*
 * Draws the altitude label inside a row, with a check-mark icon in front of it when the altitude
 * stat is the selected one. The constructor flag brings in the selection state, and the label
 * itself is always drawn.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

private class AltitudeStatButtonContent(
    private val isSpeedStatSelected: Boolean,
  ) {
    /**
     * Being a RowScope extension, this can only run inside a Row, such as a button's content slot.
     * The icon and text are laid out left to right in that row.
     */
    @Composable
    operator fun RowScope.invoke() {
      // Altitude is the selected stat whenever speed is not.
      if (!isSpeedStatSelected) {
        // The 10 dp end padding keeps the check mark off the label. Its content description comes
        // from the altitude segment string, so accessibility services announce it.
        Icon(
          modifier = Modifier.padding(
            end = 10.dp,
          ),
          painter = painterResource(
            id = R.drawable.check_mark,
          ),
          contentDescription = stringResource(
            id = R.string.bottom_sheet_altitude_segment,
          ),
        )
      }
      Text(
        text = stringResource(
          id = R.string.bottom_sheet_altitude,
        ),
        style = SpeedTrackerTheme.typography.labelMedium,
      )
    }
  }
