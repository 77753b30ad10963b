package com.mivinia.adsother;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Banner ads of the maker's apps. No ad network is linked into this build, so the banner space
 * stays empty and hidden.
 */
public class Ads {

    private static Ads instance;

    public static Ads getInstance(Activity activity) {
        if (instance == null) instance = new Ads();
        return instance;
    }

    public static void initAdMob(String appId) {
    }

    public static void showBanner(ViewGroup container) {
        container.setVisibility(View.GONE);
    }

    public static void hideBanner() {
    }

    public static void close() {
        hideBanner();
        instance = null;
    }
}
