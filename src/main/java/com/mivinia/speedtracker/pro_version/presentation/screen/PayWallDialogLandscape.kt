package com.mivinia.speedtracker.pro_version.presentation.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.pro_version.presentation.screen.paywall.ListItem

/**
 * These use the same icon and string resources as PayWallDialogPortrait and differ only in
 * modifiers, so a change to a feature needs editing in both objects.
 */
object PayWallDialogLandscape {

    /**
     * The LazyItemScope receiver lets these lambdas go straight into item { } of a lazy list.
     */
    @Composable
    fun PayWallDialogLandscape.noAdsItem(): @Composable (LazyItemScope.() -> Unit) = {
        ListItem(
            modifier = Modifier.padding(end = 40.dp),
            iconRes = R.drawable.frame_104,
            descriptionRes = R.string.no_ads
        )
    }

    @Composable
    fun PayWallDialogLandscape.tripRecordsItem(): @Composable (LazyItemScope.() -> Unit) = {
        ListItem(
            modifier = Modifier.padding(end = 40.dp),
            iconRes = R.drawable.frame_105,
            descriptionRes = R.string.trip_records,
        )
    }

    @Composable
    fun PayWallDialogLandscape.exportTripsItem(): @Composable (LazyItemScope.() -> Unit) = {
        ListItem(
            modifier = Modifier.padding(end = 40.dp),
            iconRes = R.drawable.ic_export,
            descriptionRes = R.string.export_trips,
        )
    }

    /**
     * This item alone has no 40.dp end padding, so any item placed after it would sit flush
     * against it.
     */
    @Composable
    fun PayWallDialogLandscape.shareTripsItem(): @Composable (LazyItemScope.() -> Unit) = {
        ListItem(
            iconRes = R.drawable.ic_share,
            descriptionRes = R.string.share_trips
        )
    }

    // Preview content: dialog with no-op callbacks and no product loaded
    @Composable
    fun PayWallDialogLandscape.landscapeDialog(): @Composable (() -> Unit) = {
        PayWallDialogLandscape(
            {},
            {},
            null,
            {}
        )
    }
}
