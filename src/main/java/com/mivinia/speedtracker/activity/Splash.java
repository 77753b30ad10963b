/*
 * Launch screen that waits for ad setup and then checks location permissions before opening the
 * main screen. A free version with mobile or Wi-Fi access shows ad consent and loads an
 * interstitial, waiting up to MAX_TIME. Otherwise it waits the default pause. An ad load success,
 * an ad error, a cancelled consent or the timeout runnable leads into checkRuntimePermissions.
 * That method opens MainActivity, hands off to PermissionsActivity, or requests permissions and
 * opens MainActivity once the result arrives.
 */
package com.mivinia.speedtracker.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mivinia.adsother.Ads;
import com.mivinia.adsother.AdsConsent;
import com.mivinia.adsother.InterstitialListener;
import com.mivinia.database.Database;
import com.mivinia.speedtracker.MainActivity;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.SpeedtrackerApplication;
import com.mivinia.speedtracker.dialog.BaseDialogFragment;
import com.mivinia.speedtracker.dialog.NoticeDialogFragment;
import com.mivinia.speedtracker.entity.ApplicationStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Splash extends FragmentActivity implements InterstitialListener {

    private final String TAG = "Splash";
    private final long MAX_TIME = 30000;
    private final long MIN_TIME = 3000;
    /**
     * Default wait in milliseconds, raised to MAX_TIME while an interstitial is loading.
     */
    private long pause = 3000;

    private ProgressBar progress;

    /**
     * Set in onDestroy, so callbacks that arrive late cannot start MainActivity again.
     */
    private boolean closedSplash = false;
    /**
     * Records whether the interstitial loaded, which decides whether startMainActivity shows it.
     */
    private boolean isLoadSuccessful = false;

    private Handler handler = new Handler();
    /**
     * The timeout path treats the ad as not loaded and proceeds without it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isLoadSuccessful = false;
            checkRuntimePermissions();
            handler.removeCallbacks(runnable);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        progress = (ProgressBar) findViewById(R.id.progressView);
        // For example, a free version online waits up to 30000 ms for the ad, while a paid or
        // offline start waits 3000 ms.
        if (isInternetEnable(Splash.this) && ApplicationStatus.IsFreeVersion(getApplicationContext())) {
            pause = MAX_TIME;
            progress.setVisibility(View.VISIBLE);

            Ads ads = Ads.getInstance(this);
            SpeedtrackerApplication.adsConsent = new AdsConsent();
            // A cancelled consent dialog is handled like an ad load error, so the flow continues
            // at once.
            SpeedtrackerApplication.adsConsent.showAdsConsentIfNeeded(this, isCancelled ->
            {
                if (!isCancelled) {
                    ads.loadInterstitial(getString(R.string.admob_interst_id), this);
                } else {
                    onLoadError();
                }
            });
        }
        // The timeout is posted on every path. Each ad callback removes it, so the permission
        // check runs once per outcome.
        handler.postDelayed(runnable, pause);
    }

    @Override
    protected void onDestroy() {
        if (handler != null)
            handler.removeCallbacks(runnable);

        progress.setVisibility(View.GONE);
        closedSplash = true;
        super.onDestroy();
    }

    private void startMainActivity(boolean show_interstitial) {
        // Returns early after onDestroy, so callbacks that arrive late do nothing.
        if (closedSplash) return;

        Intent i = new Intent(Splash.this, MainActivity.class);
        startActivity(i);
        // MainActivity is started and the splash finished before the interstitial is shown, and
        // only when one loaded and the version is free.
        finish();

        if (show_interstitial && ApplicationStatus.IsFreeVersion(getApplicationContext())) {
            Ads ads = Ads.getInstance(this);
            ads.showInterstitial(Splash.this);
        }
    }

    /**
     * Only an active mobile or Wi-Fi network counts. Any other network type, or no active network,
     * returns false.
     */
    public static boolean isInternetEnable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            int networkType = activeNetwork.getType();
            switch (networkType) {
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_WIFI:
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onLoadSuccessful() {
        isLoadSuccessful = true;
        checkRuntimePermissions();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onLoadError() {
        isLoadSuccessful = false;
        checkRuntimePermissions();
        handler.removeCallbacks(runnable);
    }

    private static final String SP_NAME_REQUEST_PERMISSIONS_COUNTER = "SP_NAME_REQUEST_PERMISSIONS_COUNTER";
    private static final String REQUEST_PERMISSIONS_COUNTER = "REQUEST_PERMISSIONS_COUNTER";

    private void checkRuntimePermissions() {
        SharedPreferences settings = getSharedPreferences(SP_NAME_REQUEST_PERMISSIONS_COUNTER, Context.MODE_PRIVATE);
        // The stored counter defaults to 0, so this stays true while the counter is below 2.
        boolean isFirstRequests = settings.getInt(REQUEST_PERMISSIONS_COUNTER, 0) < 2;
        String[] perms;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final String dbName = Database.getDbPath(this, false);
            final File databaseFile = new File(dbName);
            if (databaseFile.exists()) {
                perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                };
            } else {
                perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                };
            }

        } else {
            perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,};
        }
        // Keeps only the permissions that are not yet granted.
        List<String> wantedPerms = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                wantedPerms.add(perm);
            }
        }
        //Позволение получено, запускаем приложение
        if (wantedPerms.isEmpty()) {
            startMainActivity(isLoadSuccessful);
        } else if (isFirstRequests) {
            // While the counter is below 2, the user is sent to PermissionsActivity and the splash
            // closes.
            navigateToPermissionsActivity();
        } else {
            // The message starts with the general explanation. Text is appended only for
            // permissions with a rationale to show, and only fine location has specific text.
            boolean explanationsNeeded = false;
            HashMap<String, String> permExplanations = new HashMap<>();
            permExplanations.put(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.rtp_access_location_explanation));
            StringBuilder explanation = new StringBuilder(getString(R.string.rtp_general_explanation));
            for (String wantedPerm : wantedPerms) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, wantedPerm)) {
                    if (permExplanations.containsKey(wantedPerm)) {
                        explanation.append(permExplanations.get(wantedPerm));
                    }
                    explanationsNeeded = true;
                }
            }
            String[] requestedPerms = new String[wantedPerms.size()];
            wantedPerms.toArray(requestedPerms);
            if (explanationsNeeded) {
                Log.d(TAG, "show permissions explanation dialog");
                // Show explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, request the permission again.
                showDialogFragment("", explanation.toString(), fragment -> {
                    // Request code 101 is matched in onRequestPermissionsResult, which then
                    // continues the launch.
                    ActivityCompat.requestPermissions(this, requestedPerms, 101);
                    fragment.dismiss();
                });
            } else {
                Log.d(TAG, "check permissions");
                ActivityCompat.requestPermissions(this, requestedPerms, 101);
            }
        }
    }

    private void showDialogFragment(String title, String message, BaseDialogFragment.BaseNoticeDialogListener listener) {
        final NoticeDialogFragment dialogFragment = NoticeDialogFragment.newInstance(title, message, listener);
        dialogFragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            // MainActivity opens whether or not the permissions were granted.
            startMainActivity(isLoadSuccessful);
        }
    }

    private void navigateToPermissionsActivity() {
        startActivity(new Intent(Splash.this, PermissionsActivity.class));
        // Finishing removes the splash, so going back from the permissions screen does not return
        // here.
        finish();
    }
}
