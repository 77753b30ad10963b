/*
 * Builds a scrollable about screen in Jetpack Compose. It has a header with a back arrow and a
 * title, followed by three sections on a surface colour. AboutScreen arranges the sections and
 * hands each row to a helper. SingleRow draws a tappable icon-and-title row that starts an
 * activity. SampleRow draws a title on the left and a fixed value on the right. RowDivider draws
 * an inset line between rows of the same section. When a SingleRow is tapped, it compares its
 * title with the email support string to choose between a prefilled mail composer and a view
 * intent built from its uri.
 */
package com.mivinia.speedtracker.about.presentation.screen

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.about.presentation.viewmodel.AboutViewModel
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import java.util.Locale

@Composable
fun AboutScreen(navController: NavController, aboutViewModel: AboutViewModel) {

    // Remembering the scroll state keeps the scroll position across recompositions, and
    // verticalScroll lets content taller than the window scroll.
    val state = rememberScrollState()
    // The background comes before windowInsetsPadding, so the colour also fills the area behind
    // the system bars while the content stays inset from them.
    Column(
        Modifier.fillMaxHeight()
            .verticalScroll(state)
            .background(SpeedTrackerTheme.colors.background)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row (
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            // Popping the back stack returns to the previous destination; contentDescription is
            // null, so screen readers skip the arrow.
            IconButton(
                onClick = { navController.popBackStack() },
                content = {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            )
            // The start padding of 9dp puts the title just after the 48dp icon button.
            Text(
                text = stringResource(id = R.string.about_screen_title),
                modifier = Modifier
                    .padding(start = 9.dp, top = 10.dp, bottom = 16.dp),
                color = Color.White,
                fontSize = 22.sp
            )
        }

        // Section 1
        Column (
            Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth()
                .background(SpeedTrackerTheme.colors.surface1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){

            // This title does not match the email support string, so tapping this row opens its
            // uri with ACTION_VIEW.
            SingleRow(
                title = stringResource(R.string.our_apps),
                icon = R.drawable.ic_our_apps,
                uri = "https://play.google.com/store/apps/developer?id=Example+Developer"
            )
        }
        // Section 2
        Column (
            Modifier
                .padding(bottom = 16.dp)
                .fillMaxWidth()
                .background(SpeedTrackerTheme.colors.surface1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){

            // The click handler matches this row's title against the email support string, so
            // tapping it opens the mail composer.
            SingleRow(
                title = stringResource(R.string.email_support),
                icon = R.drawable.ic_email,
                uri = "support@speedtracker.example"
            )
            // Rows inside one section are split by RowDivider, while the sections themselves are
            // split by 16dp of bottom padding that shows the screen background.
            RowDivider()
            SingleRow(
                title = stringResource(R.string.privacy_policy),
                icon = R.drawable.ic_dot,
                uri = "http://www.speedtracker.example/privacy-policy/"
            )

        }
        // Section 3
        Column (
            Modifier
                .fillMaxWidth()
                .background(SpeedTrackerTheme.colors.surface1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){
            SampleRow(
                title = stringResource(R.string.version),
                value = "3.1.11 (56) "
            )
            RowDivider()
            SampleRow(
                title = stringResource(R.string.copyright),
                value = stringResource(R.string.appanex)
            )
        }

    }

}

@Composable
fun SingleRow(
    title: String, @DrawableRes icon: Int, uri: String
){
    val context = LocalContext.current
    // The remember call has no keys, so the view intent is built once for this row's place in the
    // composition and keeps the first uri it was given.
    val intent = remember {
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(uri)
        }
    }

    // ACTION_SENDTO with a bare mailto scheme restricts the choice to email apps, and the
    // recipient is passed through EXTRA_EMAIL.
    val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf("support@speedtracker.example"))
        // The arguments fill the mail_subject placeholders in order: app name, version name, then
        // version code, so any reordering must also change the resource.
        putExtra(
            Intent.EXTRA_SUBJECT,
            context.getString(
                R.string.mail_subject,
                context.getString(R.string.app_name),
                "3.1.11",
                56
            )
        )
        // The body carries the SDK level as an integer and the default locale's language code,
        // such as "en", for support replies.
        putExtra(
            Intent.EXTRA_TEXT,
            context.getString(
                R.string.mail_text,
                Build.VERSION.SDK_INT,
                Locale.getDefault().language
            )
        )
    }

    // The support row opens the mail composer, every other row opens its uri
    val onClick = remember(context, title, emailIntent, intent) {
        {
            // The title is compared with the string resolved at tap time, so both sides use the
            // same locale.
            try {
                context.startActivity(
                    if (title == context.getString(R.string.email_support)) emailIntent
                    else intent
                )
            } catch (e: ActivityNotFoundException) {
                // No installed app can handle the intent, so the tap does nothing.
            }
        }
    }

    // The background is applied before the padding so the full row is coloured, and clickable is
    // applied after it so the touch and ripple area excludes the outer 8dp.
    Row(
        Modifier
            .fillMaxWidth()
            .background(SpeedTrackerTheme.colors.surface1)
            .padding(8.dp)
            .clickable (onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        // The icon sits 8dp + 32dp = 40dp from the row's left edge.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier.padding(start = 32.dp),
            tint = Color.White
        )
        // Vertical padding of 18dp on each side sets the row height around the 16sp text.
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp)
                .padding(vertical = 18.dp),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            fontSize = 16.sp
        )
    }
}

@Composable
fun RowDivider() {
    // The start inset of 40dp equals the row padding (8dp) plus the icon padding (32dp), so the
    // line begins at the icon's left edge.
    HorizontalDivider(
        Modifier
            .fillMaxWidth()
            .padding(start = 40.dp)
            .height(1.dp),
        color = SpeedTrackerTheme.colors.surfaceVariant
    )
}


@Composable
fun SampleRow (
    title: String, value : String
){
    // A Box is used so the two texts can be aligned separately: the title to the centre-start and
    // the value to the centre-end.
    Box(
        Modifier
            .fillMaxWidth()
            .background(SpeedTrackerTheme.colors.surface1)
            .padding(8.dp),
        contentAlignment = Alignment.TopStart
    ) {


        // The title starts at 8dp + 32dp = 40dp, in line with the icons of SingleRow.
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 32.dp)
                .padding(vertical = 18.dp)
                .align(Alignment.CenterStart),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            fontSize = 16.sp
        )
        // The value ends 12dp + 8dp = 20dp from the right edge of the row.
        Text(
            text = value,
            modifier = Modifier
                .padding(end = 12.dp)
                .padding(vertical = 18.dp)
                .align(Alignment.CenterEnd),
            color = SpeedTrackerTheme.colors.onSurfaceVariant,
            fontSize = 16.sp
        )
    }
}
