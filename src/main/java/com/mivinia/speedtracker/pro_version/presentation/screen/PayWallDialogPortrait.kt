package com.mivinia.speedtracker.pro_version.presentation.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.pro_version.presentation.screen.paywall.ListItem

/**
 * Portrait variant: each feature row fills the width and is separated from the next by 16.dp of
 * bottom padding.
 */
object PayWallDialogPortrait {

    /**
     * Icon and text resources match PayWallDialogLandscape.noAdsItem, so keep the two in step when
     * either changes.
     */
    @Composable
    fun PayWallDialogPortrait.noAdsItem(): @Composable (LazyItemScope.() -> Unit) = {
        ListItem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            iconRes = R.drawable.frame_104,
            descriptionRes = R.string.no_ads
        )
    }

    @Composable
    fun PayWallDialogPortrait.tripRecordsItem(): @Composable (LazyItemScope.() -> Unit) = {
        ListItem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            iconRes = R.drawable.frame_105,
            descriptionRes = R.string.trip_records,
        )
    }

    @Composable
    fun PayWallDialogPortrait.exportTripsItem(): @Composable (LazyItemScope.() -> Unit) = {
        ListItem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            iconRes = R.drawable.ic_export,
            descriptionRes = R.string.export_trips,
        )
    }

    /**
     * Only this row lacks the 16.dp bottom padding. A row added after it needs that padding to
     * keep the spacing even.
     */
    @Composable
    fun PayWallDialogPortrait.shareTripsItem(): @Composable (LazyItemScope.() -> Unit) = {
        ListItem(
            modifier = Modifier.fillMaxWidth(),
            iconRes = R.drawable.ic_share,
            descriptionRes = R.string.share_trips
        )
    }

    // Preview content: dialog with no-op callbacks and no product loaded
    @Composable
    fun PayWallDialogPortrait.portraitDialog(): @Composable (() -> Unit) = {
        PayWallDialogPortrait(
            {},
            {},
            null,
            {}
        )
    }
}
