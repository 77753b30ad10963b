/*
 * Screen that lets the user close it or reopen the ad consent dialog, and makes the links in one
 * of its text views respond to taps.
 */
package com.mivinia.speedtracker.wear.model;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.mivinia.speedtracker.AbstractSpeedtrackerActivity;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.SpeedtrackerApplication;

public class AdsConsentActivity extends AbstractSpeedtrackerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_consent);
        findViewById(R.id.btnClose).setOnClickListener((v) -> finish());

        // The dialog is shown through the application-wide adsConsent object, with this activity
        // as its host.
        findViewById(R.id.btn).setOnClickListener((v) -> openAdsConsentPopup());

        TextView hiper = findViewById(R.id.textView3);
        setupHyperlink(hiper);
    }

    private void openAdsConsentPopup() {
        SpeedtrackerApplication.adsConsent.showAdsConsent(this);
    }

    private void setupHyperlink(TextView tv) {
        // LinkMovementMethod makes taps on links inside the text view's content open them; without
        // it the links show but do nothing.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
