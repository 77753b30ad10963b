/*
 * Holds the fixed composable pieces of the special offer screen as shared lambdas created once
 * with the object: a lambda that draws nothing, a close icon tinted with the theme's outline
 * colour, and the button label in labelMedium. Each getter returns the same instance on every
 * call.
 */
package com.mivinia.speedtracker.offer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

internal object `ComposableSingletons$SpecialOfferScreenKt` {
  // Empty content
  private val lambda1252205015: @Composable () -> Unit = {
  }

  // Close button icon
  private val lambda1086023524: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_close_button_icon),
        contentDescription = "",
        tint = SpeedTrackerTheme.colors.outline,
    )
  }

  // Special offer button label
  private val lambda1299415604: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.offer_special_button),
        style = SpeedTrackerTheme.typography.labelMedium,
    )
  }

  /**
   * Each getter's JvmName sets its bytecode name, which stays fixed if the Kotlin name changes.
   */
  @JvmName(name = "getLambda\$1252205015\$app_release")
  internal fun getLambda1252205015(): @Composable () -> Unit = lambda1252205015

  @JvmName(name = "getLambda\$1086023524\$app_release")
  internal fun getLambda1086023524(): @Composable () -> Unit = lambda1086023524

  @JvmName(name = "getLambda\$1299415604\$app_release")
  internal fun getLambda1299415604(): @Composable RowScope.() -> Unit =
      lambda1299415604
}
