/*
 * Hosts the paywall: it takes a PayWallDialogViewModel from Koin, observes its LiveData state, and
 * picks the portrait or landscape body by the current orientation. On first composition it asks
 * the view model to check pro status, send the paywall-shown event and store the purchase flow. It
 * then collects the view model's side effects and turns each one into one of the caller's
 * callbacks. Completion of a purchase arrives separately, through MainViewModel.purchaseObtained.
 * So the view model decides when a purchase starts, and the caller's purchase lambda runs it with
 * the currently selected product.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.CloseAndShowRestorePurchase
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.ClosePaywall
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.ExecutePurchase
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PayWallDialogViewModel
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.ProductInfo
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PurchaseFlow
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import org.koin.compose.viewmodel.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PayWallDialog(
  purchase: (ProductInfo?) -> Unit,
  mainViewModel: MainViewModel,
  onPurchaseObtained: () -> Unit,
  onRestoreObtained: () -> Unit,
  closeScreen: () -> Unit,
  closeScreenAndShowRestored: () -> Unit,
  onBack: () -> Unit,
  purchaseFlow: PurchaseFlow,
  includeOneTimePurchase: Boolean
) {
  val payWallViewModel: PayWallDialogViewModel = koinViewModel()
  val configuration = LocalConfiguration.current
  val localContext = LocalContext.current

  val state = payWallViewModel.state.observeAsState()


  // Back is intercepted only in the onboarding flow. In every other flow the back action passes
  // through to whatever handles it below this composable.
  BackHandler(enabled = purchaseFlow == PurchaseFlow.ONBOARDING) { onBack() }

  // Keyed on the view model instance, so the setup calls and the side-effect collection run once
  // per view model, not on each recomposition. collect suspends for the lifetime of the effect,
  // which is why the three setup calls must come before it.
  LaunchedEffect(key1 = payWallViewModel) {
    payWallViewModel.checkIsPro(includeOneTimePurchase)
    payWallViewModel.sendPaywallShownEvent()
    payWallViewModel.setPurchaseFlow(purchaseFlow)
    payWallViewModel.container.sideEffectFlow.collect {
      // ExecutePurchase reads the selected item at the moment the effect arrives. If the state has
      // not been emitted yet, purchase receives null.
      when (it) {
        is ClosePaywall -> closeScreen()
        is ExecutePurchase -> purchase(state.value?.selectedItem)
        is CloseAndShowRestorePurchase -> closeScreenAndShowRestored()
      }
    }
  }

  val purchaseObtained = mainViewModel.purchaseObtained.observeAsState()
  // Runs once each time the value changes, not on every recomposition.
  LaunchedEffect(purchaseObtained.value) {
    // Only true sends the upgrade property and fires the callback; null (not yet observed) and
    // false do nothing. Because the effect is keyed on the value, true arriving again unchanged
    // does not fire a second time.
    if (purchaseObtained.value == true) {
      payWallViewModel.sendAppUpgradeProperty()
      onPurchaseObtained()
    }
  }

  // Builds a view intent for the privacy policy page and starts it from the composition's context,
  // so whatever app handles that intent opens it.
  val onPrivacyClick = {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/privacy-policy/"))
    localContext.startActivity(intent)
  }
  val onCloseClick = { payWallViewModel.onCloseClick() }
  // The current purchase flow goes along with every subscribe click, so the view model receives it
  // at click time as well as at setup.
  val onPurchaseClick = { payWallViewModel.onPurchaseClick(purchaseFlow) }
  val onSubscriptionItemSelected = { item: ProductInfo -> payWallViewModel.onSubscriptionItemSelected(item) }

  Scaffold(
    topBar = {
      CenterAlignedTopAppBar(
        title = {
          Text(text = stringResource(R.string.pro_title))
        },
        navigationIcon = {
          IconButton(onClick = { onCloseClick() }) {
            Icon(
              imageVector = ImageVector.vectorResource(R.drawable.ic_close_button_icon),
              contentDescription = "",
              tint = SpeedTrackerTheme.colors.onSurfaceVariant
            )
          }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
          containerColor = SpeedTrackerTheme.colors.surfaceVariant,
          titleContentColor = SpeedTrackerTheme.colors.onPrimaryContainer
        )
      )
    },
    containerColor = SpeedTrackerTheme.colors.surfaceVariant
  ) { paddingValues ->
    Box(
      modifier = Modifier
        .padding(paddingValues)
        .consumeWindowInsets(paddingValues),
      contentAlignment = Alignment.TopStart
    ) {
      // Orientation comes from LocalConfiguration, so a rotation recomposes this and swaps the
      // layout. Both layouts get the same callbacks and state, and both draw nothing while the
      // state is null.
      if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        PayWallDialogPortrait(onPurchaseClick, onPrivacyClick, state.value, onSubscriptionItemSelected)
      } else {
        PayWallDialogLandscape(onPurchaseClick, onPrivacyClick, state.value, onSubscriptionItemSelected)
      }
    }
  }
}
