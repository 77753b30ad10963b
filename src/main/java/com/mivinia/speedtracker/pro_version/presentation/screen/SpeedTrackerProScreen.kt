package com.mivinia.speedtracker.pro_version.presentation.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

object SpeedTrackerProScreen {

    /**
     * The 9.dp top padding moves the icon down within its hosting slot. The empty
     * contentDescription leaves it unlabelled for screen readers.
     */
    @Composable
    fun SpeedTrackerProScreen.backIcon(): @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 9.dp),
            tint = SpeedTrackerTheme.colors.onSurfaceVariant
        )
    }
}
