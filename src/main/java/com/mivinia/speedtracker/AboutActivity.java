/*
 * Hosts the about screen. Its layout carries the about fragment, whose callbacks land here and
 * either record an analytics event and open a link, draft a support message, or start another
 * screen. Menu items and navigation go through onOptionsItemSelected. Screens started here go
 * through StartActivityWithoutAnimation, and the finish override closes this one without a
 * transition animation.
 */
package com.mivinia.speedtracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.mivinia.libs.analytics.Analytics;
import com.mivinia.sharing.Sharing;
import com.mivinia.speedtracker.activity.AboutFragment;
import com.mivinia.speedtracker.activity.AbstractSettingsDialogMainFragment;
import com.mivinia.speedtracker.share.BaseData;
import com.mivinia.speedtracker.wear.model.AdsConsentActivity;

public class AboutActivity extends AbstractSpeedtrackerActivity implements AbstractSettingsDialogMainFragment.OnAboutApplicationClickListener, AboutFragment.OnAboutActionSelectedListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id comes from GetLayoutId, so a subclass can supply a different layout while
        // keeping this setup.
        setContentView(GetLayoutId());
        EnableHomeAsUp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An item id of 0 is handled the same as the Up button, closing this screen without
        // reaching the switch below.
        if (item.getItemId() == android.R.id.home || item.getItemId() == 0) {
            finish();
            return true;
        }
        Intent intent = new Intent();
        switch (item.getItemId()) {
            case R.id.action_settings:
                // Settings closes this screen instead of opening one; clearing intent makes the
                // launch step below skip it.
                intent = null;
                finish();
                break;
            case R.id.action_track_list:
                Analytics.event("RouteDetailesViewController", "HistoryTrips");
                intent.setClass(this, TripsActivity.class);
                break;
            default:
                // Unknown items go to the base activity, whose return value reports whether it
                // handled them.
                return super.onOptionsItemSelected(item);
        }
        if (intent != null) {
            StartActivityWithoutAnimation(intent);
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes the close instant, matching how screens are opened
        // here.
        overridePendingTransition(0, 0);
    }

    @Override
    public void OnAboutApplicationClick() {
        Intent intent = new Intent();
        intent.setClass(this, AboutActivity.class);
        StartActivityWithoutAnimation(intent);
    }

    @Override
    public void OnWatchTutorial() {
        Analytics.event("AboutViewController", "Tutorial");

        OpenUrl(getString(R.string.url_tutorial));
    }

    @Override
    public void OnRateApplication() {
        Analytics.event("AboutViewController", "Rate");

        OpenUrl(BaseData.GetApplicationLink(this));
    }

    @Override
    public void OnLikeApplicationOnFacebook() {
        Analytics.event("AboutViewController", "Facebook");

        OpenUrl("https://www.facebook.com/example.page");
    }

    @Override
    public void OnFollowOnTwitter() {
        Analytics.event("AboutViewController", "Twitter");

        OpenUrl("https://twitter.com/example_account");
    }

    @Override
    public void OnContactUs(String applicationVersion) {
        Analytics.event("AboutViewController", "ContactUs");

        Sharing sharing = new Sharing(this);
        // The subject line is built by inserting the version passed in from the fragment into the
        // app-name format string.
        sharing.sendSupport(String.format(getString(R.string.about_app_name_format), applicationVersion), "support@mail.example");
    }

    @Override
    public void OnLookAtDisclaimer() {
        Analytics.event("AboutViewController", "Disclaimer");

        Intent intent = new Intent();
        intent.setClass(this, DisclaimerActivity.class);
        StartActivityWithoutAnimation(intent);
    }

    @Override
    public void OnLookAtPrivacy() {
        Intent intent = new Intent();
        intent.setClass(this, AdsConsentActivity.class);
        StartActivityWithoutAnimation(intent);
    }

    protected int GetLayoutId() {
        return R.layout.activity_about_application;
    }
}
