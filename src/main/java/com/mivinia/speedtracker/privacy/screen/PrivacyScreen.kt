/*
 * Draws a privacy page as a stateless composable: a scrollable column holding a header row and one
 * tappable card. The caller passes in every action as a callback, so it decides what going back
 * and tapping the card do. Colors come from SpeedTrackerTheme except the header, which uses fixed
 * white, and all visible text is read from string resources.
 */
package com.mivinia.speedtracker.privacy.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme

/**
 * onArrowBack runs when the back icon is pressed; onTextClick runs on a tap anywhere in the
 * advertisement card, not only on its text.
 */
@Composable
fun PrivacyScreen(
    onArrowBack: () -> Unit,
    onTextClick: () -> Unit
) {
    // Modifier order matters here: background comes before windowInsetsPadding, so the theme color
    // also fills the area under the system bars while the content is pushed inside the safe
    // drawing region. Both sit inside verticalScroll, so the inset padding scrolls with the
    // content.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .verticalScroll(rememberScrollState())
            .background(color = SpeedTrackerTheme.colors.background)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            IconButton(onClick = onArrowBack) {
                Icon(
                    imageVector = Icons.AutoMirrored.Default.ArrowBack,
                    contentDescription = null,
                    tint = Color.White
                )
            }

            Text(
                text = stringResource(R.string.drawer_header_privacy),
                color = Color.White,
                fontSize = 22.sp,
                modifier = Modifier.padding(
                    start = 9.dp,
                    top = 10.dp,
                    bottom = 16.dp
                )
            )
        }

        // clickable comes after background, so the ripple is drawn over the surface1 fill, and the
        // full card width, including its padding, is the tap target.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = SpeedTrackerTheme.colors.surface1)
                .clickable { onTextClick() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Both texts share start 56.dp and end 16.dp so they line up in one column. The title
            // has the top padding and the body has the bottom padding, which gives the card 20.dp
            // above and below its text.
            Text(
                text = stringResource(R.string.personalized_advertisements),
                color = SpeedTrackerTheme.colors.onSurfaceVariant,
                fontSize = 16.sp,
                modifier = Modifier.padding(
                    top = 20.dp,
                    start = 56.dp,
                    end = 16.dp
                )
            )

            Text(
                text = stringResource(R.string.personalized_advertisements_content),
                color = SpeedTrackerTheme.colors.outline,
                fontSize = 12.sp,
                modifier = Modifier.padding(
                    bottom = 20.dp,
                    start = 56.dp,
                    end = 16.dp
                )
            )
        }
    }
}
