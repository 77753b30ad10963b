/*
 * Draws the speed label inside a row, with a check-mark icon ahead of it when the flag marks speed
 * as selected. Given the same flag, the altitude counterpart marks itself in the opposite case, so
 * exactly one of the pair is marked.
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

private class SpeedStatButtonContent(
    private val isSpeedStatSelected: Boolean,
  ) {
    @Composable
    operator fun RowScope.invoke() {
      if (isSpeedStatSelected) {
        Icon(
          modifier = Modifier.padding(
            end = 10.dp,
          ),
          painter = painterResource(
            id = R.drawable.check_mark,
          ),
          contentDescription = "",
        )
      }

      // The label is drawn whatever the selection. The row's width therefore changes only by the
      // icon and its 10 dp padding.
      Text(
        text = stringResource(
          id = R.string.bottom_sheet_speed,
        ),
        style = SpeedTrackerTheme.typography.labelMedium,
      )
    }
  }
