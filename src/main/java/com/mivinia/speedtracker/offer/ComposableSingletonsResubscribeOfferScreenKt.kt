/*
 * Holds the fixed composable pieces of the resubscribe offer screen as shared lambdas: the toolbar
 * title, the close icon tinted with onSecondaryContainer, and the button label in labelMedium.
 * Each lambda is created once with the object, and its getter returns that same instance on every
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

internal object `ComposableSingletons$ResubscribeOfferScreenKt` {
  // Toolbar title
  private val lambda_2132240811: @Composable () -> Unit = {
    Text(text = stringResource(R.string.offer_resubscribe_toolbar_title))
  }

  // Close button icon
  private val lambda131665653: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_close_button_icon),
        contentDescription = "",
        tint = SpeedTrackerTheme.colors.onSecondaryContainer,
    )
  }

  // Resubscribe button label
  private val lambda_1797316750: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.offer_resubscribe_button),
        style = SpeedTrackerTheme.typography.labelMedium,
    )
  }

  /**
   * JvmName sets the name this getter has in bytecode, so renaming the Kotlin function alone
   * leaves that name unchanged.
   */
  @JvmName(name = "getLambda\$_2132240811\$app_release")
  internal fun getLambda_2132240811(): @Composable () -> Unit = lambda_2132240811

  @JvmName(name = "getLambda\$131665653\$app_release")
  internal fun getLambda131665653(): @Composable () -> Unit = lambda131665653

  @JvmName(name = "getLambda\$_1797316750\$app_release")
  internal fun getLambda_1797316750(): @Composable RowScope.() -> Unit = lambda_1797316750
}
