/*
 * Shows a WebView that opens the mobile site's compose page pre-filled with a message from the
 * launching intent. onCreate builds the compose URL, shows a progress dialog and installs the
 * nested client. The client sends a home-like page that starts loading back to the compose URL,
 * and it finishes the activity when a home-like page finishes. Back presses go through
 * onBackPressed, which jumps to the sign-in page instead of walking through history. onDestroy
 * stops the page and cancels the dialog.
 */
package com.twitter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mivinia.sharing.R;

public class LoginActivity extends Activity implements View.OnClickListener{

    /**
     * Intent extra key for the text to pre-fill. Callers put the message under it.
     */
    public static final String KEY_MESSAGE = "MESSAGE_TWITTER";

    private final String BASE_URL = "https://mobile.twitter.com/";
    private final String HOME = "home";
    private final String TWEET = "compose/tweet?status=";


    /**
     * Set from the intent in onCreate and reused each time the client reloads the compose page.
     */
    private String message = "";
    private ProgressDialog process = null;

    private TextView close;
    private WebView page;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_twitter_login_activity_layout);
        close = (TextView) findViewById(R.id.close);
        page = (WebView) findViewById(R.id.web_page);
        close.setOnClickListener(this);

        process = new ProgressDialog(this);
        // Not cancelable, so the user can't dismiss it with back. It stays until a page other than
        // home finishes or the activity ends.
        process.setCancelable(false);

        showProgress();

        // A missing extra gives null, which getTweetUrl treats as empty, producing a compose URL
        // with no status text.
        message = getIntent().getStringExtra(KEY_MESSAGE);
        page.setWebViewClient(new MyWebViewClient());
        page.getSettings().setJavaScriptEnabled(true);
        page.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        page.loadUrl(getTweetUrl(message));
    }

    /**
     * Example: "hi there" gives BASE_URL + TWEET + "hi%20there", because Uri.encode
     * percent-escapes spaces and reserved characters so the text stays one query value.
     */
    private String getTweetUrl(String message){
        StringBuilder builder = new StringBuilder();
        builder.append(BASE_URL)
                .append(TWEET)
                .append(TextUtils.isEmpty(message) ? "" : Uri.encode(message));
        return builder.toString();
    }

    private void showProgress(){
        process.setMessage(getResources().getString(R.string.com_facebook_loading));
        process.show();
    }

    private void hideProgress(){
        if (process != null && process.isShowing()){
            // hide leaves the dialog in place. onDestroy cancels it.
            process.hide();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the page and dropping the reference means onBackPressed takes the plain back
        // path if it is called afterwards.
        if (page != null){
            page.stopLoading();
            page.clearHistory();
        }
        page = null;
        if(process != null){
            process.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The close view is the only view given this listener in onCreate.
        if (v == close) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is consumed on key down and handled only by onBackPressed, so the WebView's own
        // history is not stepped through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if(page != null){
            String linkUrl = page.getUrl();
            // Leaves when there is no history, or when the page is already the sign-in form or a
            // login error. Otherwise it opens the sign-in page and clears history, so a second
            // back press exits.
            if (!page.canGoBack() || linkUrl.endsWith("session/new") || linkUrl.startsWith("https://mobile.twitter.com/login/error")){
                super.onBackPressed();
            }else{
                page.loadUrl(BASE_URL + "session/new");
                page.clearHistory();
            }
        }else{
            super.onBackPressed();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeping the default lets the WebView load each link itself instead of handing it to
            // another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Pages with SSL errors are not loaded.
         */
        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Finishing on the base URL or a URL ending in home, other than the compose page,
            // closes the activity. Here the test is endsWith, while onPageStarted uses contains.
            // Any other page only hides the progress dialog.
            if ((url.equals(BASE_URL) || url.endsWith(HOME)) && !url.startsWith(BASE_URL + TWEET)){
                finish();
            }else{
                hideProgress();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The base URL, or any URL other than the compose page containing home, counts as signed in. History is cleared so
            // back cannot return there, and the compose page is loaded again with the message.
            if ((url.equals(BASE_URL) || url.contains(HOME)) && !url.startsWith(BASE_URL + TWEET)){
                view.clearHistory();
                // This load starts the callbacks again, but the compose URL starts with BASE_URL +
                // TWEET, so the check above fails and no reload loop forms.
                view.loadUrl(getTweetUrl(message));
            }
        }

        @Override
        public void onLoadResource(final WebView view, final String url) {
            super.onLoadResource(view, url);
        }
    }
}
