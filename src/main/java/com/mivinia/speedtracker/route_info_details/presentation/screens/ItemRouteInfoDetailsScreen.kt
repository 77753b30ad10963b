/*
 * Renders one labelled value as a small card: a localized title in the top-left corner and a value
 * string toward the right edge. The caller's modifier sets the card's size, and the preview shows
 * an 80dp-high, full-width example.
 */
package com.mivinia.speedtracker.route_info_details.presentation.screens

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.ui.theme.ItemRouteInfoDetailsTextStyle

@Composable
fun ItemRouteInfoDetailsScreen(
    modifier: Modifier,
    @StringRes textRes: Int,
    value: String,
    ) {
    val textTitle = stringResource(id = textRes)
    // Copying CircleShape with a fixed 5dp corner size turns it into a rectangle with 5dp rounded
    // corners, not a circle.
    val shapes = CircleShape.copy(CornerSize(5.dp))

    Card(
        modifier = modifier,
        shape = shapes,
        colors = CardDefaults.cardColors(
            containerColor = Color.Black
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 8.dp
        ),
        border = BorderStroke(1.dp, color = Color.Red)
    ){
        // Filling the card lets the constraints below anchor to the card's own edges rather than
        // to the size of the text.
        ConstraintLayout(
                modifier = Modifier.fillMaxSize()
            ) {
            val (title, valueRef) = createRefs()
            Text(
                text = textTitle,
                modifier = Modifier
                    .constrainAs(title) {
                        // The padding comes after constrainAs, so it spaces the text inside its
                        // constrained box instead of offsetting the anchor.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .padding(8.dp),
                maxLines = 1,
                style = ItemRouteInfoDetailsTextStyle.titleMedium
            )
            Text(
                text = value,
                modifier = Modifier
                    .constrainAs(valueRef) {
                        bottom.linkTo(parent.bottom)
                        // The value is linked both to the title's bottom and to the parent's
                        // bottom, so it sits centered in the space between them. Its end is linked
                        // to the parent, which keeps it right-aligned.
                        top.linkTo(title.bottom)
                        end.linkTo(parent.end)
                    }
                    .padding(top = 10.dp, bottom = 8.dp, end = 8.dp),
                maxLines = 1,
                style = ItemRouteInfoDetailsTextStyle.bodyLarge
            )

        }
    }
}

@Preview
@Composable
private fun ItemRouteInfoDetailsPreview() {
    // The fixed 80dp height gives the vertical constraints room to place the value below the
    // title.
    ItemRouteInfoDetailsScreen(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp),
        textRes = R.string.trip_data_distance_title,
        value = "0,4km"
    )
}
