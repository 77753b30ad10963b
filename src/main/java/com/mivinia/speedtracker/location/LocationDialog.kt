/*
 * Shows a full-screen prompt asking the user to allow location access, with layouts for portrait
 * and landscape. Tapping the button checks whether location permissions are already granted. If
 * they are, it reports true at once. If not, it starts the system permission request, and the
 * result arrives later through the launcher callback. The caller learns the outcome only through
 * onPermissionAnswerReceived and handles navigation through the two click callbacks.
 */
package com.mivinia.speedtracker.location

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.mivinia.speedtracker.utils.isLocationPermissionsGranted
import com.mivinia.speedtracker.utils.locationPermissions

/**
 * Holds no state of its own, so the caller decides what to show after each callback.
 * onPermissionAnswerReceived may be called from the button tap or later from the permission
 * launcher.
 */
@Composable
fun LocationDialog(
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onPermissionAnswerReceived: (Boolean) -> Unit,
) {
    // Captured here because composition locals cannot be read inside the onClick lambda, which
    // needs the context for the permission check.
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Any orientation other than portrait, including an undefined one, gets the landscape
    // drawable, sizes and margins below.
    val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    // The launcher must be created during composition, with an onResult that fires after the
    // system dialog closes. An empty result map counts as denial, because all() on an empty map
    // would otherwise return true. For example, {fine=true, coarse=false} yields false.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { onPermissionAnswerReceived(it.isNotEmpty() && it.values.all { granted -> granted }) }
    )

    // Hide status bar in landscape mode
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // Null when the composable is not hosted in an activity, and then the status bar is left
        // alone.
        val activity = LocalActivity.current
        activity?.let {
            val window = activity.window
            if (window != null) {
                // This runs as part of composition, so the hide call repeats on every
                // recomposition while in landscape.
                val insetsController = WindowCompat.getInsetsController(window, window.decorView)
                insetsController.hide(WindowInsetsCompat.Type.statusBars())
            }
        }
    }

    BackHandler(enabled = false, onBack = { onBackClick() })
    // The background is applied before safeDrawingPadding, so the color fills behind the system
    // bars while the children are inset from them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = SpeedTrackerTheme.colors.surfaceVariant)
            .safeDrawingPadding()
    ) {
        // Background image
        Image(
            painter = painterResource(
                id = if (isPortrait) {
                    // The backdrop drawable matches the orientation and is stretched with
                    // FillBounds to the whole inset area, ignoring its aspect ratio.
                    R.drawable.bg_paywall_port
                } else {
                    R.drawable.bg_paywall_landscape
                },
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        // Main content
        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            // Refs
            val (toolbar, image, title, description, turnOnButton) = createRefs()
            // Toolbar
            Row(
                modifier = Modifier
                    .height(64.dp)
                    .constrainAs(toolbar) {
                        top.linkTo(parent.top)
                    }
                    .background(color = SpeedTrackerTheme.colors.surfaceVariant),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The leading toolbar button reports through onCloseClick, not onBackClick.
                IconButton(
                    modifier = Modifier.padding(start = 16.dp),
                    onClick = { onCloseClick() },
                    content = {
                        Icon(
                            contentDescription = "",
                            painter = painterResource(id = R.drawable.ic_back),
                            tint = SpeedTrackerTheme.colors.onPrimaryContainer,
                        )
                    },
                )
                Text(
                    text = stringResource(R.string.location_toolbar_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        // End padding offsets the close button so the title stays centered
                        .padding(end = 56.dp),
                    color = SpeedTrackerTheme.colors.onPrimaryContainer,
                    textAlign = TextAlign.Center,
                    style = SpeedTrackerTheme.typography.labelLarge,
                )
            }
            // Image
            Image(
                painter = painterResource(id = R.drawable.ic_location_map),
                contentDescription = "",
                modifier = Modifier
                    .constrainAs(image) {
                        // The layout is built upward from the bottom: the button is pinned to the
                        // parent bottom, the description sits above it, and the title sits above
                        // that. The image is centered vertically in whatever gap is left between
                        // the toolbar and the title.
                        top.linkTo(toolbar.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(title.top)
                        width = Dimension.fillToConstraints
                    }
                    .size(
                        width = if (isPortrait) 241.dp else 146.dp,
                        height = if (isPortrait) 224.dp else 136.dp,
                    ),
                contentScale = ContentScale.Fit,
            )
            // Title
            Text(
                text = stringResource(R.string.location_title),
                modifier = Modifier
                    .constrainAs(title) {
                        // Uses the same horizontal margins as the description, 36dp in portrait
                        // and 60dp otherwise, so the two text blocks share left and right edges.
                        start.linkTo(parent.start, margin = if (isPortrait) 36.dp else 60.dp)
                        end.linkTo(parent.end, margin = if (isPortrait) 36.dp else 60.dp)
                        bottom.linkTo(description.top, margin = 8.dp)
                        width = Dimension.fillToConstraints
                    },
                color = SpeedTrackerTheme.colors.onPrimaryContainer,
                textAlign = TextAlign.Center,
                style = SpeedTrackerTheme.typography.labelMedium,
            )
            // Description
            Text(
                text = stringResource(R.string.location_description),
                modifier = Modifier
                    .constrainAs(description) {
                        // The gap between the description and the button shrinks from 36dp to 21dp
                        // outside portrait to fit the shorter screen height.
                        bottom.linkTo(
                            anchor = turnOnButton.top,
                            margin = if (isPortrait) 36.dp else 21.dp,
                        )
                        start.linkTo(parent.start, margin = if (isPortrait) 36.dp else 60.dp)
                        end.linkTo(parent.end, margin = if (isPortrait) 36.dp else 60.dp)
                        width = Dimension.fillToConstraints
                    },
                color = SpeedTrackerTheme.colors.outline,
                textAlign = TextAlign.Center,
                style = SpeedTrackerTheme.typography.titleLarge,
            )
            // Turn on button
            Button(
                modifier = Modifier
                    .constrainAs(turnOnButton) {
                        // The button spans wider than the texts, with 16dp or 40dp side margins
                        // against 36dp or 60dp.
                        start.linkTo(parent.start, margin = if (isPortrait) 16.dp else 40.dp)
                        end.linkTo(parent.end, margin = if (isPortrait) 16.dp else 40.dp)
                        // The margin is passed by position here, as the second argument of linkTo.
                        // It is 48dp from the bottom in portrait and 26dp otherwise.
                        bottom.linkTo(
                            parent.bottom,
                            if (isPortrait) 48.dp else 26.dp
                        )
                        width = Dimension.fillToConstraints
                    }
                    .height(44.dp),
                shape = RoundedCornerShape(100),
                onClick = {
                    val permissions = context.isLocationPermissionsGranted()

                    if (permissions) {
                        // When permissions are already held, no system dialog is shown and the
                        // caller gets true synchronously from the tap.
                        onPermissionAnswerReceived(true)
                    } else {
                        // Fine and coarse location are requested together, as the check needs both.
                        // The answer arrives later through the launcher callback, not from this call.
                        launcher.launch(locationPermissions().toTypedArray())
                    }
                },
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = SpeedTrackerTheme.colors.primaryContainer,
                ),
            ) { Text(stringResource(R.string.location_toolbar_title)) }
        }
    }
}
