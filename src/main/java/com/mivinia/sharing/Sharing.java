package com.mivinia.sharing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.twitter.LoginActivity;

/**
 * Sends text by mail, to Facebook and to Twitter through the apps the device offers.
 */
public class Sharing {

    private final Activity activity;

    public Sharing(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens a mail to the given address with the given subject.
     */
    public void sendSupport(String subject, String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    public void shareMail(String subject, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * Facebook takes only a link from other apps; the message goes with it as text.
     */
    public void shareFacebook(Activity activity, String title, String message, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, message + " " + link);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public void shareTwitter(String message) {
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra(LoginActivity.KEY_MESSAGE, message));
    }
}
