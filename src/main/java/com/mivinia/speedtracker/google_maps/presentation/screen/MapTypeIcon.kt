/*
 * Draws the map-type drawable as a Material3 icon that fills its parent inside 14 dp of padding.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.mivinia.speedtracker.R

@Composable
fun MapTypeIcon(
    modifier: Modifier = Modifier
) {
    // Padding comes before fillMaxSize in the chain, so the icon fills the space left inside the
    // 14 dp inset, and any caller modifier applies first.
    Icon(
        modifier = modifier.padding(14.dp).fillMaxSize(),
        painter = painterResource(id = R.drawable.ic_map_type_icon), contentDescription = "",
    )
}
