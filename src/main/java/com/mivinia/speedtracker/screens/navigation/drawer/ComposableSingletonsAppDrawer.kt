/*
 * Keeps the drawer's fixed composable content as lambdas held in private fields of one object,
 * each exposed through an internal getter. Six are LazyItemScope bodies for lazy-list items: two
 * spacers, the app name label and three section headers drawn through AddHeader, one of them
 * preceded by a divider. The other two are RowScope bodies: one lays out the premium button's icon
 * and text, and one is empty. Each lambda is built once when the object initialises, so every
 * getter call returns the same instance.
 */
package com.mivinia.speedtracker.screens.navigation.drawer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

internal object ComposableSingletonsAppDrawer {
  private val spacerHeight30: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(30.dp))
  }

  /**
   * Text colour and style come from SpeedTrackerTheme, and the string resource is resolved during
   * composition, so the label follows theme and locale changes.
   */
  private val appNameLabel: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.app_name),
      color = SpeedTrackerTheme.colors.onPrimaryContainer,
      style = SpeedTrackerTheme.typography.labelMedium,
      modifier = Modifier
        .fillMaxSize()
        .padding(
          start = 28.dp,
          top = 0.dp,
          end = 20.dp,
          bottom = 0.dp
        )
    )
  }

  private val spacerHeight18: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(18.dp))
  }

  /**
   * Lays out its own full-width Row inside the caller's RowScope, so the icon and text stay
   * start-aligned and vertically centred whatever the outer row's arrangement is.
   */
  private val premiumButtonContent: @Composable RowScope.() -> Unit = {
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Icon(
        painter = painterResource(id = R.drawable.ic_blink),
        contentDescription = "",
        tint = SpeedTrackerTheme.colors.onPrimaryContainer
      )
      // paddingFromBaseline places the first text baseline 18dp below the top of this element,
      // while the 12dp start padding spaces the text away from the icon.
      Text(
        text = stringResource(id = R.string.get_premium_button_text),
        modifier = Modifier
          .padding(start = 12.dp)
          .paddingFromBaseline(
            top = 18.dp
          ),
        color = SpeedTrackerTheme.colors.onPrimaryContainer,
        textAlign = TextAlign.Start,
        style = SpeedTrackerTheme.typography.titleLarge
      )
    }
  }

  /**
   * Calling this lambda emits no UI into the row.
   */
  private val emptyRowScopeContent: @Composable RowScope.() -> Unit = {
  }

  private val mainHeaderItem: @Composable LazyItemScope.() -> Unit = {
    AddHeader(stringResource(id = R.string.drawer_header_main_title))
  }

  /**
   * The divider is composed before the settings header within the same item, so it appears
   * directly above that header.
   */
  private val settingsDividerItem: @Composable LazyItemScope.() -> Unit = {
    HorizontalDivider(
      modifier = Modifier
        .height(10.dp)
        .padding(
          start = 12.dp,
          top = 14.dp,
          end = 12.dp,
          bottom = 14.dp
        ),
      color = SpeedTrackerTheme.colors.surfaceVariant
    )
    AddHeader(stringResource(id = R.string.drawer_header_settings_title))
  }

  private val aboutHeaderItem: @Composable LazyItemScope.() -> Unit = {
    AddHeader(stringResource(id = R.string.drawer_header_about_title))
  }

  /**
   * Each getter returns the stored field instead of creating a lambda, so repeated calls give the
   * identical instance.
   */
  internal fun getSpacerHeight30Lambda(): @Composable LazyItemScope.() -> Unit {
    return spacerHeight30
  }

  internal fun getAppNameLabelLambda(): @Composable LazyItemScope.() -> Unit {
    return appNameLabel
  }

  internal fun getSpacerHeight18Lambda(): @Composable LazyItemScope.() -> Unit {
    return spacerHeight18
  }

  internal fun getPremiumButtonContentLambda(): @Composable RowScope.() -> Unit {
    return premiumButtonContent
  }

  internal fun getEmptyRowScopeContentLambda(): @Composable RowScope.() -> Unit {
    return emptyRowScopeContent
  }

  internal fun getMainHeaderItemLambda(): @Composable LazyItemScope.() -> Unit {
    return mainHeaderItem
  }

  internal fun getSettingsDividerItemLambda(): @Composable LazyItemScope.() -> Unit {
    return settingsDividerItem
  }

  internal fun getAboutHeaderItemLambda(): @Composable LazyItemScope.() -> Unit {
    return aboutHeaderItem
  }
}
