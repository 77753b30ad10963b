/*
 * Three functions turn text or a content URI into Android share intents: an email draft through
 * ACTION_SENDTO, plain text through ACTION_SEND, and an attachment whose access is granted to each
 * app that matches the share intent. Each one wraps its intent in a system chooser and starts it
 * from the given context. If no activity is found, each shows the caller's warning as a short
 * toast. They keep no shared state and need no call order.
 */
package com.mivinia.speedtracker.route_info_data_export.domain.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast

fun sendEmail(
    context: Context,
    emailTo: String,
    subject: String,
    emailMessageBody: String,
    chooserTitle: String,
    warningAlert: String,
) {
    val emailIntent = Intent(Intent.ACTION_SENDTO)
    // A mailto URI with no address limits ACTION_SENDTO to email apps. The recipient is passed
    // separately in EXTRA_EMAIL, which takes a String array.
    emailIntent.data = Uri.parse("mailto:")

    val emailTOS = arrayOf(emailTo)

    emailIntent.putExtra(Intent.EXTRA_EMAIL, emailTOS)
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
    emailIntent.putExtra(Intent.EXTRA_TEXT, emailMessageBody)
    emailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

    val chooser = Intent.createChooser(emailIntent, chooserTitle)
    // The chooser is the intent that actually starts, so it needs NEW_TASK too. Without it, a
    // context that is not an Activity makes startActivity throw.
    chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    try {
        context.startActivity(chooser)
    } catch (_: ActivityNotFoundException) {
        Toast.makeText(context, warningAlert, Toast.LENGTH_SHORT).show()
    }
}

fun shareHtmlText(
    context: Context,
    subject: String,
    text: String,
    textWithHtml: String,
    chooserTitle: String,
    warningAlert: String,
) {
    val sharingIntent = Intent(Intent.ACTION_SEND)
    sharingIntent.type = "text/plain"

    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
    sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
    sharingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

    val chooser = Intent.createChooser(sharingIntent, chooserTitle)
    chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK

    try {
        context.startActivity(chooser)
    } catch (_: ActivityNotFoundException) {
        Toast.makeText(context, warningAlert, Toast.LENGTH_SHORT).show()
    }
}

fun shareMessageWithAttachment(
    context: Context,
    subject: String,
    text: String,
    chooserTitle: String,
    uriToImage: Uri,
    warningAlert: String,
) {
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        // Assigning flags replaces any earlier flags. The read grant travels with the intent to
        // the app that receives it.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // The MIME type is whatever the content resolver reports for this URI, and it may be null
        // if the provider gives none.
        setDataAndType(uriToImage, context.contentResolver.getType(uriToImage))
        putExtra(Intent.EXTRA_STREAM, uriToImage)
        putExtra(Intent.EXTRA_TEXT, text)
        putExtra(Intent.EXTRA_SUBJECT, subject)
    }

    val chooser = Intent.createChooser(shareIntent, chooserTitle)

    // This lists the activities that match the share intent with the default category. The list
    // may be empty, and then the loop below grants nothing.
    val packageName = context.packageManager
        .queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)

    // Grant access to the shared file to every activity that can handle the share intent
    for (info in packageName) {
        val packageNameSelected = info.activityInfo.packageName

        // Receivers need read access to the content URI, so each package that matched the share intent
        // gets it before launch.
        context.grantUriPermission(
            packageNameSelected,
            uriToImage,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
    }

    try {
        context.startActivity(chooser)
    } catch (_: ActivityNotFoundException) {
        Toast.makeText(context, warningAlert, Toast.LENGTH_SHORT).show()
    }
}
