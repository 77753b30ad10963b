package com.mivinia.speedtracker.privacy.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * Composable singletons for the PrivacyScreen composable components.
 */
internal object `ComposableSingletons$PrivacyScreenKt` {
  // Back arrow icon shown in the privacy screen's top bar
  internal val `lambda$1121655907`: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_back), "",
        modifier = Modifier.padding(top = 9.dp), tint = SpeedTrackerTheme.colors.onSurfaceVariant,
    )
  }
}
