/*
 * Draws one tappable card for a recorded route. The route's name sits on top, with a distance
 * label and value down the left and an elapsed-time label and value beside them. All text comes
 * from RouteInfoScreenModel as ready-formatted strings, so nothing here converts units or times. A
 * tap passes only the model's id to itemClick. A private preview renders the card with a fixed
 * sample model inside MaterialTheme.
 */
package com.mivinia.speedtracker.route_info.presentation.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.route_info.presentation.models.RouteInfoScreenModel
import com.mivinia.speedtracker.ui.theme.itemTripDataTextStyle

/**
 * The caller decides what a tap does; it receives only routeInfoModel.id, so rows sharing an id
 * look the same to the handler.
 */
@Composable
fun ItemTripDataScreen(
    routeInfoModel: RouteInfoScreenModel,
    itemClick: (id: Long) -> Unit,
) {

    // cardColors takes container then content colour positionally, so the card is black and its
    // content colour is blue unless a Text style sets its own colour.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { itemClick(routeInfoModel.id) },
        shape = RoundedCornerShape(5.dp),
        border = BorderStroke(1.dp, Color.Red),
        elevation = CardDefaults.cardElevation(defaultElevation = 10.dp),
        colors = CardDefaults.cardColors(Color.Black, Color.Blue),
    ) {
        // The clip comes after padding, so it rounds the inner padded area; the card shape already
        // rounds the outer edge.
        ConstraintLayout(
            modifier = Modifier
                .wrapContentHeight()
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .clip(RoundedCornerShape(5.dp))
        ) {

            // Five references, one per Text below; each name must be used by exactly one
            // constrainAs.
            val (titleName, distanceLabel, elapsedLabel, distanceValue, elapsedValue) = createRefs()

            Text(
                text = routeInfoModel.name,
                modifier = Modifier
                    .constrainAs(titleName) {
                        // With no horizontal link, ConstraintLayout places the title at the
                        // parent's start edge.
                        top.linkTo(parent.top)
                    },
                maxLines = 1,
                style = itemTripDataTextStyle.titleMedium
            )

            Text(
                text = stringResource(R.string.item_route_distance),
                modifier = Modifier
                    .constrainAs(distanceLabel) {
                        start.linkTo(titleName.start)
                        // The padding follows constrainAs, so the 10dp row gap sits inside each
                        // text's measured box rather than acting as a constraint margin.
                        top.linkTo(titleName.bottom)
                    }
                    .padding(top = 10.dp),
                maxLines = 1,
                style = itemTripDataTextStyle.bodyLarge
            )

            Text(
                text = routeInfoModel.distance,
                modifier = Modifier
                    .constrainAs(distanceValue) {
                        start.linkTo(distanceLabel.start)
                        top.linkTo(distanceLabel.bottom)
                    }
                    .padding(top = 10.dp),
                maxLines = 1,
                style = itemTripDataTextStyle.bodyMedium
            )

            Text(
                text = stringResource(R.string.item_route_elapsed_time),
                modifier = Modifier
                    .constrainAs(elapsedLabel) {
                        // Linked between distanceLabel's end and the parent's end, the label is
                        // centred in the remaining width at the default bias.
                        start.linkTo(distanceLabel.end)
                        top.linkTo(distanceLabel.top)
                        end.linkTo(parent.end)
                    }
                    .padding(top = 10.dp),
                maxLines = 1,
                style = itemTripDataTextStyle.bodyLarge
            )

            Text(
                text = routeInfoModel.elapsedTime,
                modifier = Modifier
                    .constrainAs(elapsedValue) {
                        start.linkTo(elapsedLabel.start)
                        // Aligning to distanceValue.top keeps both values on one row even when the
                        // two labels differ in height.
                        top.linkTo(distanceValue.top)
                    }
                    .padding(top = 10.dp),
                maxLines = 1,
                style = itemTripDataTextStyle.bodyMedium
            )
        }
    }
}


/**
 * The sample trip row the preview shows (the one ComposableSingletons renders).
 */
private fun getRouteInfoScreenModel(id: Long) =
    RouteInfoScreenModel(id, "apr.25,2022 03:45:18 PM", "0,4km", "00h00m09s")

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun ItemTripDataScreenPreview() {
    MaterialTheme {
        // Uses id 1 with a no-op click, so tapping in the preview does nothing.
        ItemTripDataScreen(
            routeInfoModel = getRouteInfoScreenModel(1),
            itemClick = {},
        )
    }
}
