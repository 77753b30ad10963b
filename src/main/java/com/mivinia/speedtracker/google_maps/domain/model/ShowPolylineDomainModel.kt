/*
 * Data for drawing a route: its LatLng points, start and end caps, line width and Compose color.
 */
package com.mivinia.speedtracker.google_maps.domain.model

import androidx.compose.ui.graphics.Color

import com.google.android.gms.maps.model.Cap
import com.google.android.gms.maps.model.LatLng

data class ShowPolylineDomainModel(
    val routesList: List<LatLng>,
    val starCap: Cap,
    val endCap: Cap,
    val lineWidth: Float,
    val color: Color
)
