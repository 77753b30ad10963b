package com.mivinia.speedtracker.trip_log

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivinia.speedtracker.R

// Label shown inside the app update button
internal val adAppUpdateButtonContent: @Composable (RowScope.() -> Unit) = @Composable { Text(text = stringResource(R.string.ad_app_update)) }
