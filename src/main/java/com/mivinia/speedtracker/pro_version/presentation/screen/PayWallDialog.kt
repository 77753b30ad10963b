package com.mivinia.speedtracker.pro_version.presentation.screen

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

object PayWallDialog {

    /**
     * This Text sets no color or style, so it takes LocalContentColor and LocalTextStyle from the
     * hosting slot.
     */
    @Composable
    fun PayWallDialog.proTitle(): @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.pro_title))
    }

    /**
     * An empty contentDescription gives screen readers no label for this icon.
     */
    @Composable
    fun PayWallDialog.closeIcon(): @Composable (() -> Unit) = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_close_button_icon),
            contentDescription = "",
            tint = SpeedTrackerTheme.colors.onSurfaceVariant
        )
    }
}
