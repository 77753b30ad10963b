/*
 * Renders an alert dialog whose title and body come from string resource IDs, while the caller
 * decides when it closes through callbacks. The OK button always calls onClick(false), and it also
 * calls onReturn(true) when isGPSOff is true. The settings button appears only when isGPSOff is
 * true and opens this app's details page in the system settings. Back press, outside taps and
 * onDismissRequest do nothing, so the dialog stays until the caller stops composing it.
 */
package com.mivinia.speedtracker.screens.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * title and text must be valid string resource IDs, because stringResource throws
 * Resources.NotFoundException for unknown IDs.
 */
@Composable
fun DialogGPS(
    title: Int,
    text: Int,
    isGPSOff: Boolean,
    context: Context,
    onClick: (Boolean) -> Unit,
    onReturn: (Boolean) -> Unit,
) {
    AlertDialog(
        title = {
            Text(
                text = stringResource(title),
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                fontSize = 22.sp,
                style = SpeedTrackerTheme.typography.labelLarge
            )
        },
        text = {
            Text(
                text = stringResource(text),
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                fontSize = 16.sp,
                style = SpeedTrackerTheme.typography.labelMedium,
            )
        },
        onDismissRequest = {},
        dismissButton = {
            TextButton(
                onClick = remember(onClick, isGPSOff, onReturn) {{ onClick(false); if (isGPSOff) { onReturn(true); } }},
                content = { Text(stringResource(R.string.ok_button_text))}
            )
        },
        confirmButton = {
            // Only offered when GPS is off: opens this app's system settings page
            if (isGPSOff) {
                // The lambda is remembered per context, so it is rebuilt only when a different
                // Context is passed.
                TextButton(
                    onClick = remember(context) {{
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // The "package:" scheme URI selects this app's own page in the
                            // application details settings screen.
                            data = Uri.parse("package:" + context?.packageName)
                            addCategory(Intent.CATEGORY_DEFAULT)
                            // NEW_TASK lets startActivity succeed when context is not an Activity,
                            // such as the application context.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // Inside apply, this refers to the configured Intent, which is
                            // launched directly.
                            context.startActivity(this)
                        }
                    }},
                    content = { Text(stringResource(R.string.go_to_settings))}
                )
            }
        },
        containerColor = SpeedTrackerTheme.colors.surfaceVariant,
        tonalElevation = 28.dp,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    )
}
